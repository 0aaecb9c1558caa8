/*
 * Member-center screen that lets the user page through eight VIP levels and see which privileges
 * each level unlocks. initViews first sends users with no login info to the login screen and
 * closes this one. Otherwise it builds one pager fragment per level, opens the pager on the user's
 * own level, and on every page selection calls showVipLevel with position+1. That keeps the
 * privilege icons and texts below the pager in step with the page being viewed. The "more" button
 * in the title bar opens DiscoverVipRuleAct.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.activity.LoginActivity;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.ui.fragment.discover.DiscoverVipPager;
import cn.galvano.xbjr.ui.views.ScalePageTransformer;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：发现-会员中心
 */
public class DiscoverVipActivity extends BaseActivity{

    // 类所需字段
    @InjectView(R.id.act_discovervip_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.item_discovervip_smarttab)
    SmartTabLayout mSmartTabLayout;

    @InjectView(R.id.act_discovervip_iv_charge)
    ImageView mIvCharge;
    @InjectView(R.id.act_discovervip_tv_charge)
    TextView mTvCharge;

    @InjectView(R.id.act_discovervip_iv_birthday)
    ImageView mIvBirthday;
    @InjectView(R.id.act_discovervip_tv_birthday)
    TextView mTvBirthday;

    @InjectView(R.id.act_discovervip_iv_welfare)
    ImageView mIvWelfare;
    @InjectView(R.id.act_discovervip_tv_welfare)
    AutofitTextView mTvWelfare;

    @InjectView(R.id.act_discovervip_iv_gift)
    ImageView mIvGift;
    @InjectView(R.id.act_discovervip_tv_gift)
    AutofitTextView mTvGift;

    @InjectView(R.id.act_discovervip_iv_rates)
    ImageView mIvRates;
    @InjectView(R.id.act_discovervip_tv_rates)
    AutofitTextView mTvRates;

    @InjectView(R.id.act_discovervip_iv_speed)
    ImageView mIvSpeed;
    @InjectView(R.id.act_discovervip_tv_speed)
    AutofitTextView mTvSpeed;

    /**
     * Filled in initViews with one fragment per level. One empty title is added per fragment, so
     * both lists stay the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected View createContentView() {
        // The inflated layout must contain every id bound above, or binding fails.
        return View.inflate(this, R.layout.activity_vip, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onRetry() {

    }

    /**
     * Reads the global user info bean, so that bean must be set before this screen opens.
     * Otherwise the user is taken to login.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 判断用户是否登录，未登录则跳转登录界面
        if(null == MyApplication.USERINFOBEAN ||"未登录".equals(MyApplication.USERINFOBEAN.msg))
        {
            CommonUtils.startActivity(this, LoginActivity.class);
            finish();
            // Returning here is required: without it the code below would read USERINFOBEAN.value
            // even when the bean is null.
            return;
        }
        setTitleText("会员中心");
        // The level is used both as a page number, offset by one, and as the key for
        // showVipLevel's rules, so it is expected to be in 1..8.
        int vipLevel = MyApplication.USERINFOBEAN.value.userMap.viplevel;
        // This explicit call renders the first state. The page listener is added only after
        // setCurrentItem, so that call does not trigger showVipLevel.
        showVipLevel(vipLevel);
        // mMore comes from the base title bar and is hidden unless a screen shows it. Its click is
        // bound to moreOnClick.
        mMore.setVisibility(View.VISIBLE);
        // 添加展示的fragments
        for(int i=0;i<8;i++){
            // Page i shows level i+1, so page index = level − 1 throughout this class.
            fragments.add(DiscoverVipPager.newInstance(i+1));
            titles.add("");
        }

        // A limit of 8 is at least the 7 neighbours any page can have, so all eight fragments stay
        // created while paging.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),fragments));
        // Converts the level to a page index; for example, level 3 opens page 2.
        mViewPager.setCurrentItem(vipLevel-1);
        // Called after the adapter is set, so the tab strip can build its tabs from the pager's
        // pages.
        mSmartTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Converts the page back to a level; for example, swiping to position 4 shows
                // level 5's privileges.
                showVipLevel(position+1);
            }
        });
    }

    /**
     * Sets the privilege icons, visibility and texts for one level. Birthday, welfare and gift
     * unlock above level 1, rates above level 3, and speed above level 4. The charge row is always
     * visible, and only its text changes. A value of 0 or below matches no branch and no case, so
     * the previous display stays.
     */
    private void showVipLevel(int vipLevel){
        if(vipLevel==1){
            mIvBirthday.setImageResource(R.drawable.icon_vip_birthday_normal);
            mIvWelfare.setImageResource(R.drawable.icon_vip_welfare_normal);
            mIvGift.setImageResource(R.drawable.icon_vip_gift_normal);
            mIvRates.setImageResource(R.drawable.icon_vip_rates_normal);
            mIvSpeed.setImageResource(R.drawable.icon_vip_speed_normal);

            mTvBirthday.setVisibility(View.GONE);
            mTvWelfare.setVisibility(View.GONE);
            mTvGift.setVisibility(View.GONE);
            mTvRates.setVisibility(View.GONE);
            mTvSpeed.setVisibility(View.GONE);
        }
        // Rates and speed are reset to the locked icon and hidden before the level checks. Swiping
        // from level 6 down to 3 therefore does not leave them lit.
        if(vipLevel>1) {
            mIvBirthday.setImageResource(R.drawable.icon_vip_birthday);
            mIvWelfare.setImageResource(R.drawable.icon_vip_welfare);
            mIvGift.setImageResource(R.drawable.icon_vip_gift);
            mIvRates.setImageResource(R.drawable.icon_vip_rates_normal);
            mIvSpeed.setImageResource(R.drawable.icon_vip_speed_normal);

            mTvBirthday.setVisibility(View.VISIBLE);
            mTvWelfare.setVisibility(View.VISIBLE);
            mTvGift.setVisibility(View.VISIBLE);
            mTvRates.setVisibility(View.GONE);
            mTvSpeed.setVisibility(View.GONE);
            // Level 4 shows rates but not speed. Level 5 and up show both.
            if(vipLevel > 3) {
                mIvRates.setImageResource(R.drawable.icon_vip_rates);
                mTvRates.setVisibility(View.VISIBLE);
            }
            if(vipLevel > 4) {
                mIvSpeed.setImageResource(R.drawable.icon_vip_speed);
                mTvSpeed.setVisibility(View.VISIBLE);
            }
        }

        // Only rows visible at that level get text. Level 1 sets the charge text only, and levels
        // 2–3 leave rates and speed untouched because they stay hidden. A level above 8 lights all
        // icons but matches no case here, so the texts keep the previous level's values.
        switch (vipLevel){
            case 1:mTvCharge.setText("收取5%");break;
            case 2:
                mTvCharge.setText("收取4%");
                mTvBirthday.setText("0.5%加息劵*1");
                mTvWelfare.setText("100元红包");
                mTvGift.setText("200元红包");
                break;
            case 3:
                mTvCharge.setText("收取3%");
                mTvBirthday.setText("0.5%加息劵*1");
                mTvWelfare.setText("0.5%加息劵*1\n100元红包");
                mTvGift.setText("300元红包");
                break;
            case 4:
                mTvCharge.setText("收取2%");
                mTvBirthday.setText("0.5%加息劵*1");
                mTvWelfare.setText("0.5%加息劵*2\n200元红包");
                mTvGift.setText("400元红包");
                mTvRates.setText("年化收益率+0.1%");
                break;
            case 5:
                mTvCharge.setText("全免");
                mTvBirthday.setText("0.5%加息劵*1");
                mTvWelfare.setText("1%加息劵*1\n200元红包");
                mTvGift.setText("500元红包");
                mTvRates.setText("年化收益率+0.2%");
                mTvSpeed.setText("1.1倍");
                break;
            case 6:
                mTvCharge.setText("全免");
                mTvBirthday.setText("1%加息劵*1");
                mTvWelfare.setText("1%加息劵*1\n300元红包");
                mTvGift.setText("600元红包");
                mTvRates.setText("年化收益率+0.3%");
                mTvSpeed.setText("1.2倍");
                break;
            case 7:
                mTvCharge.setText("全免");
                mTvBirthday.setText("1%加息劵*1");
                mTvWelfare.setText("1%加息劵*1\n400元红包");
                mTvGift.setText("700元红包");
                mTvRates.setText("年化收益率+0.4%");
                mTvSpeed.setText("1.3倍");
                break;
            case 8:
                mTvCharge.setText("全免");
                mTvBirthday.setText("1%加息劵*2");
                mTvWelfare.setText("1%加息劵*2\n500元红包");
                mTvGift.setText("800元红包");
                mTvRates.setText("年化收益率+0.5%");
                mTvSpeed.setText("1.4倍");
                break;
        }
    }

    /**
     * Set only by the page listener. It stays 0 after the initial setCurrentItem, because the
     * listener is attached after that call.
     */
    private int currentPage;
    @Override
    public void onData(int code, Object event) {

    }

    /**
     * Bound to the title bar's more button by the view injector. The clicked view is not used.
     */
    @OnClick(R.id.act_base_more)
    public void moreOnClick(View viewId) {
        CommonUtils.startActivity(this ,DiscoverVipRuleAct.class);
    }


}
