/*
 * Shop section of the discover screen: three tabs, each a two-column grid of goods, built on
 * BaseReViewPager. onViewCreated styles the bar, sets the tab titles, adds three
 * BaseRecyclerViewFragment pages with a FragmentListAdapter and requests tab 0 through
 * requestData, which goes to dispatchPageLoad. loadTab0 to loadTab2 fill the shared params with
 * their page counter and an areaType of 1 to 3, then post with the tab index as request code.
 * onDataReceived uses that code to pick the page for updateData. onPageLoad binds each page's grid
 * adapter over pageData.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.DiscoverShopBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.discover.ShopDetailActivity;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.ui.views.ScrollableLayout;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

public class DiscoverShopFragment extends BaseReViewPager<DiscoverShopBean.ValueEntity.PageBeanEntity> {

    private ScrollableLayout scrollableLayout;
    /**
     * The flag is kept in the arguments under "type", so it is restored with the fragment.
     */
    public static DiscoverShopFragment newInstance(boolean flag) {
        DiscoverShopFragment fragment = new DiscoverShopFragment();
        Bundle b = new Bundle();
        b.putBoolean("type",flag);
        fragment.setArguments(b);
        return fragment;
    }
/**
 * Set by the host right after it finds or adds this fragment.
 */
public void setScrollableLayout(ScrollableLayout scrollableLayout) {
    this.scrollableLayout = scrollableLayout;
}
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // From API 23 (M) on, the status-bar spacer takes the status bar's height and a brown
        // background. Below that it keeps its layout size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏高度
            mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getActivity())));
            mStateBarFixer.setBackgroundColor(getResources().getColor(R.color.brown));
        }
        mBaseRl.setBackgroundResource(R.color.brown);

        // Titles come from text_discover_arr, one per page.
        mXTab.setVisibility(View.VISIBLE);
        mXTab.setText(getResources().getStringArray(R.array.text_discover_arr));

        // Three pages, matching getPageCount. Their indexes 0 to 2 are also the request codes and
        // the positions used by onPageLoad.
        fragments.add(new BaseRecyclerViewFragment());
        fragments.add(new BaseRecyclerViewFragment());
        fragments.add(new BaseRecyclerViewFragment());

        mViewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));

        requestData(0);
    }



    @Override
    protected void loadData() {

    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }


    @Override
    public void onDataReceived(int requestCode, Object data) {
        DiscoverShopBean bean = (DiscoverShopBean) data;
        // The request code doubles as the page index, so only codes 0 to 2 are valid. The page's
        // items and its lastPage flag go to updateData.
        BaseRecyclerViewFragment page = (BaseRecyclerViewFragment) fragments.get(requestCode);
        updateData(requestCode, bean.value.pageBean, page, bean.value.page.lastPage);
    }

    @Override
    public void onPageChanged(int curPos) {
    }

    @Override
    public int getPageCount() {
        // Kept equal to the three pages added in onViewCreated.
        return 3;
    }

    @Override
    public void onPageLoad(final int position, boolean b) {
        BaseQuickAdapter adapter = null;
        try {
             // Rows use item_discover over pageData.get(position). position is final so the item
             // click below can reach the same list.
             adapter = new BaseQuickAdapter<DiscoverShopBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_discover, pageData.get(position)) {
                @Override
                protected void convert(final BaseViewHolder helper, final DiscoverShopBean.ValueEntity.PageBeanEntity item) {
                    ImageView imageView = (ImageView) helper.getView(R.id.item_discover_shop_pic);
                    // The image path is a fixed base plus picUrl. The placeholder and the error
                    // image are both the default shop icon.
                    Picasso.with(DiscoverShopFragment.this.getContext())
                            .load("http://static.app.example/" + item.picUrl)
                            .placeholder(R.drawable.icon_default_shop)
                            .error(R.drawable.icon_default_shop)
                            .into(imageView);
                    // The score shows in #fa6900 followed by 宝币, e.g. a score of 200 reads " 200
                    // 宝币".
                    Spanned text = Html.fromHtml("<font color= '#fa6900'> " + item.score + " </font> "+"宝币 ");
                    helper.setText(R.id.item_discover_shop_name, item.title)
                            .setText(R.id.item_discover_shop_price,text);
                    helper.getView(R.id.item_discover_shop_cardview).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the item again from pageData by the holder's current
                                    // adapter position rather than using the captured item, so a
                                    // recycled row opens whatever item now sits there. The id goes
                                    // out as the string extra "id".
                                    DiscoverShopBean.ValueEntity.PageBeanEntity bean = (DiscoverShopBean.ValueEntity.PageBeanEntity) ((ArrayList) pageData.get(position)).get(helper.getAdapterPosition());
                                    CommonUtils.startActivityWithExtra(DiscoverShopFragment.this.getContext(), ShopDetailActivity.class, "id", "" + bean.id);
                                }
                            }
                    );
                }
            };
            // Attaches the adapter to the page and sets a two-column grid. Any exception here,
            // such as a position with no page, is logged and leaves that page without an adapter.
            BaseRecyclerViewFragment page = (BaseRecyclerViewFragment) fragments.get(position);
            page.setupRecyclerView(position, page, adapter, this);
            page.getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void requestData(int requestCode) {
        dispatchPageLoad(requestCode);
    }

    @Override
    public void loadTab0() {
        // params is shared by all three tabs, so it is cleared first to keep one tab's values out
        // of another's request. page and curPage both carry this tab's counter, e.g. counter 2
        // gives page "2", curPage "2", areaType "1".
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(0)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(0)));
        params.put("areaType", "1");

        requestShopList(0);
    }

    @Override
    public void loadTab1() {
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(1)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(1)));
        params.put("areaType", "2");

        requestShopList(1);
    }

    @Override
    public void loadTab2() {
        params.clear();
        params.put("page", "" + String.valueOf(pageRequestCounts.get(2)));
        params.put("curPage", "" + String.valueOf(pageRequestCounts.get(2)));
        params.put("areaType", "3");

        requestShopList(2);

    }
    /**
     * Posts the current params. The request code comes back in onDataReceived to select the page.
     */
    private void requestShopList(int requestCode){
        presenter.post("https://www.app.example/app/vip/mall/goods/list", requestCode, params, DiscoverShopBean.class);
    }
}
