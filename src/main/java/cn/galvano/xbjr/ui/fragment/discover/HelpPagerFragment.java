/*
 * Builds one tab per help type passed in the arguments and fills each tab's list from its own
 * paged request. onAttach reads the type list and title, and onViewCreated creates a tab per type,
 * each backed by a BaseRecyclerViewFragment, then loads tab 0. The loadTabN hooks route into
 * loadPage, which posts with the tab index as the tag, and onDataReceived uses that tag to pick
 * the tab and pass the page to updateData. onPageLoad gives each tab an adapter over that index's
 * pageData list and a click handler that opens the detail screen. The base class's pageData,
 * pageRequestCounts, params and tabHelper are shared by all these steps.
 */
package cn.galvano.xbjr.ui.fragment.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.model.net.HelpListBean;
import cn.galvano.xbjr.ui.BaseReViewPager;
import cn.galvano.xbjr.ui.BaseRecyclerViewFragment;
import cn.galvano.xbjr.ui.activity.discover.HelpDetailActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

public class HelpPagerFragment extends BaseReViewPager<HelpListBean.ValueEntity.PageBeanEntity> {

    private ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity> helpTypes;
    private String title;
    private HelpListBean helpList;

    /**
     * The list and title are stored under "list" and "title", the keys onAttach reads back.
     */
    public static HelpPagerFragment newInstance(ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity> list, String title) {
        HelpPagerFragment fragment = new HelpPagerFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments in onAttach fills helpTypes before onViewCreated and getPageCount
        // use it.
        title = getArguments().getString("title");
        helpTypes = getArguments().getParcelableArrayList("list");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewLine.setVisibility(View.VISIBLE);
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        // Tab titles come from helpTypeName in list order, so tab i matches helpTypes.get(i) in
        // loadPage.
        for (int i = 0; i < helpTypes.size(); i++) {
            pages.add(com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem.of(helpTypes.get(i).helpTypeName, BaseRecyclerViewFragment.class));
        }
        tabHelper = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pages);
        // With more than three types, the tabs are no longer stretched to share the strip evenly.
        if (helpTypes.size() > 3) {
            mTab.setDistributeEvenly(false);
        }
        mTab.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(tabHelper);
        // Starts with two pages kept on each side; onPageChanged raises the limit later.
        mViewPager.setOffscreenPageLimit(2);
        mTab.setViewPager(mViewPager);
        loadTab0();
    }

    @Override
    public void onDataReceived(int index, Object data) {
        // helpList keeps only the most recent response.
        helpList = (HelpListBean) data;
        // index is the tag passed to presenter.post in loadPage, so it picks the tab that
        // asked for this page.
        BaseRecyclerViewFragment fragment = ((BaseRecyclerViewFragment) tabHelper.getPage(index));
        updateData(index, helpList.value.pageBean, fragment, helpList.value.page.lastPage);
    }

    @Override
    public void requestData(int page) {
        dispatchPageLoad(page);
    }

    /**
     * Each loadTabN passes its own index N to loadPage.
     */
    @Override
    public void loadTab0() {
        loadPage(0);
    }

    @Override
    public void loadTab1() {
        loadPage(1);
    }

    @Override
    public void loadTab2() {
        loadPage(2);
    }

    @Override
    public void loadTab3() {
        loadPage(3);
    }

    @Override
    public void loadTab4() {
        loadPage(4);
    }

    @Override
    public void loadTab5() {
        loadPage(5);
    }

    public void loadPage(int position) {
        // Clearing is needed because the click handler in onPageLoad puts "title" and "id" into
        // the same map; without it those keys would be posted with the page request.
        params.clear();
        // The page number is kept per tab in pageRequestCounts; a stored 2 is sent as "2". The
        // help type id goes into the path, and position is the tag that comes back as index in
        // onDataReceived.
        params.put("page", "" + String.valueOf(pageRequestCounts.get(position)));
        presenter.post("https://www.finance-app.example/app/cms/help/queryList/" + helpTypes.get(position).id, position, params, HelpListBean.class);
    }

    /**
     * Nothing is loaded here; the first request starts from loadTab0 in onViewCreated.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onPageChanged(int position) {
        // Once the user moves past the second tab, keep every tab alive
        if (position >= 2) {
            mViewPager.setOffscreenPageLimit(helpTypes.size());
        }
    }

    @Override
    public int getPageCount() {
        return helpTypes.size();
    }


    /**
     * The adapter wraps pageData.get(position), so items that updateData adds to that list show up
     * in this tab.
     */
    @Override
    public void onPageLoad(final int position, boolean actvite) {
        BaseRecyclerViewFragment fragment = ((BaseRecyclerViewFragment) tabHelper.getPage(position));
        BaseQuickAdapter<HelpListBean.ValueEntity.PageBeanEntity, BaseViewHolder> listAdapter = new BaseQuickAdapter<HelpListBean.ValueEntity.PageBeanEntity, BaseViewHolder>(R.layout.item_help, pageData.get(position)) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListBean.ValueEntity.PageBeanEntity item) {
                try {
                    // An exception while setting the name is logged, so one bad item does not
                    // abort binding.
                    helper.setText(R.id.item_help_detailtitle, item.name);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        };
        // Open the detail page of the tapped help item
        fragment.getRecyclerView().addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // params is cleared and reused to carry the extras, which is why loadPage clears
                // it again before posting.
                params.clear();
                params.put("title", title);
                // i is the tapped row within this tab's list, so it indexes the same pageData list
                // the adapter shows.
                params.put("id", "" + pageData.get(position).get(i).id);
                CommonUtils.startActivityWithExtras(getContext(), HelpDetailActivity.class, params);
            }
        });
        fragment.setupRecyclerView(position, fragment, listAdapter, this);
    }

}
