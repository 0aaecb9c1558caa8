/*
 * Help popup that pages through a fixed set of drawable images chosen by the "type" extra, with a
 * tab strip, arrow buttons and close controls. onCreate registers the screen in ActivityStack and
 * builds the pager, and onDestroy removes it again. initPager maps the type to one of five image
 * arrays, wraps each image in a full-size ImageView and feeds them to ImagePagerAdapter.
 * diglogOnClick closes the screen or moves one page within bounds.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.adapter.ImagePagerAdapter;
import cn.galvano.xbjr.utils.CommonUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * des： help介绍
 */

public class HelpInfoDialogActivity extends AppCompatActivity {

    @InjectView(R.id.act_pay_dialog_rl)
    RelativeLayout mRelativeLayout;
    @InjectView(R.id.act_pay_dialog_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.act_pay_dialog_left)
    RelativeLayout mLeft;
    @InjectView(R.id.act_pay_dialog_right)
    RelativeLayout mRight;
    @InjectView(R.id.act_pay_dialog_close)
    ImageView mClose;
    @InjectView(R.id.act_pay_dialog_smarttab)
    SmartTabLayout mTab;

    private List<ImageView> pageViews;
    /**
     * Points to one of the five arrays below. It stays null when the type matches none of them.
     */
    private int[] pageImages;
    /**
     * 6 pages for "pay".
     */
    private int[] payPopImages = new int[]{
            R.drawable.r_pop_1, R.drawable.r_pop_2, R.drawable.r_pop_3,
            R.drawable.r_pop_4, R.drawable.r_pop_5, R.drawable.r_pop_6
    };

    /**
     * 7 pages for "identification".
     */
    private int[] accountPopImages = new int[]{
            R.drawable.account_pop_pic1,
            R.drawable.account_pop_pic2,
            R.drawable.account_pop_pic3,
            R.drawable.account_pop_pic4,
            R.drawable.account_pop_pic5,
            R.drawable.account_pop_pic6,
            R.drawable.account_pop_pic7
    };

    /**
     * 4 pages for "bank".
     */
    private int[] bankPopImages = new int[]{
            R.drawable.bankcard_pop_pic1,
            R.drawable.bankcard_pop_pic2,
            R.drawable.bankcard_pop_pic3,
            R.drawable.bankcard_pop_pic4
    };

    /**
     * 8 pages, used for the "encashment" type.
     */
    private int[] certifiedPopImages = new int[]{
            R.drawable.certified_pop_pic1
            , R.drawable.certified_pop_pic2
            , R.drawable.certified_pop_pic3
            , R.drawable.certified_pop_pic4
            , R.drawable.certified_pop_pic5
            , R.drawable.certified_pop_pic6
            , R.drawable.certified_pop_pic7
            , R.drawable.certified_pop_pic8
    };

    /**
     * 5 pages, used for the "encashment2" type.
     */
    private int[] withdrawPopImages = new int[]{
            R.drawable.withdraw_pop_pic1,
            R.drawable.withdraw_pop_pic2,
            R.drawable.withdraw_pop_pic3,
            R.drawable.withdraw_pop_pic4,
            R.drawable.withdraw_pop_pic5
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_pay_dialog);
        ButterKnife.inject(this);

        // Paired with removeActivity in onDestroy, so the stack holds this screen only while it
        // exists.
        ActivityStack.pushActivity(this);
        // A missing type extra makes the string switch throw, and an unknown type leaves
        // pageImages null, which throws at its length. Both are logged and the screen stays open
        // with no adapter on the pager.
        try {
            initPager();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    protected void initPager() {
        switch (getIntent().getStringExtra("type")) {
            case "pay":
                pageImages = payPopImages;
                break;
            case "identification":
                pageImages = accountPopImages;
                break;
            case "bank":
                pageImages = bankPopImages;
                break;
            case "encashment":
                pageImages = certifiedPopImages;
                break;
            case "encashment2":
                pageImages = withdrawPopImages;
                break;
        }
        pageViews = new ArrayList<ImageView>();


        // Each image fills the page, and FIT_XY stretches it without keeping its aspect ratio.
        for (int i = 0; i < pageImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setImageResource(pageImages[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(iv);
        }

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(pageViews, this);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setOnPageChangeListener(new DialogPageListener());
        // Keeps up to 3 pages on each side of the current one attached. This covers all 4 "bank"
        // pages without reloading.
        mViewPager.setOffscreenPageLimit(3);
        // Linked after the adapter is set, so the tabs match the page count.
        mTab.setViewPager(mViewPager);
    }

    private class DialogPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == pageViews.size() - 1) {
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        // Nulls the injected fields through the injector's reset before the base teardown.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @OnClick({R.id.act_pay_dialog_rl, R.id.act_pay_dialog_left, R.id.act_pay_dialog_right, R.id.act_pay_dialog_close})
    public void diglogOnClick(View v) {
        switch (v.getId()) {
            // The backdrop tap and the close icon both close the screen with a fade.
            case R.id.act_pay_dialog_rl:
            case R.id.act_pay_dialog_close:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            case R.id.act_pay_dialog_left:
                // Moves back one page, clamped at 0. From page 1 it goes to 0, and from page 0 it
                // stays at 0.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1 > 0 ? mViewPager.getCurrentItem() - 1 : 0);
                break;
            case R.id.act_pay_dialog_right:
                // Moves forward one page, clamped at the last index. With 6 pages, page 4 goes to
                // 5 and page 5 stays at 5.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1 < pageViews.size() - 1 ? mViewPager.getCurrentItem() + 1 : pageViews.size() - 1);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same fade as the close buttons.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
