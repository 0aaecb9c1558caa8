/*
 * First-run guide: pages the guide banners from the homebean extra as full-screen images, then
 * opens MainActivity. initPages builds one ImageView per banner, and the page listener shows the
 * start button only on the last page. Tapping start records FIRST_USE and passes the same homebean
 * on. The back key closes the screen and ends the process.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MainActivity;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.adapter.ImagePagerAdapter;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * des： 引导页
 */
public class GuideActivity extends AppCompatActivity {

    @InjectView(R.id.guide_viewpager)
    ViewPager mViewPager;
    @InjectView(R.id.guide_btn_start)
    Button mBtnStart;

    private List<ImageView> pageViews;
    private HomeInfoBean homeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);
        initPages();
    }

    private void initPages() {
        pageViews = new ArrayList<ImageView>();

        // A missing extras bundle or homebean makes this setup throw, because both are used
        // without null checks.
        homeInfo = getIntent().getExtras().getParcelable("homebean");

        //为页面设置轮播图 (多个iamgeview)
        for (int i = 0; i < homeInfo.value.guideBanners.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Each image path is appended to the static host and loaded asynchronously by Picasso
            // into its ImageView.
            Picasso.with(this).load("http://static.app-service.example/" + homeInfo.value.guideBanners.get(i).imgPath).into(iv);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(iv);
        }

        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(pageViews, this);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.setOnPageChangeListener(new GuidePageListener());
    }

    @OnClick(R.id.guide_btn_start)
    public void onClick() {
        // FIRST_USE is stored before leaving, so the flag is set even if MainActivity fails to
        // start.
        PreferenceHelper.putBoolean(this, "FIRST_USE", true);
        CommonUtils.startActivityWithParcelable(this, MainActivity.class,"homebean",homeInfo);
        finish();
    }

    private class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With 3 banners the button shows only at position 2. Going back to 0 or 1 hides it
            // again.
            if (position == pageViews.size() - 1) {
                mBtnStart.setVisibility(View.VISIBLE);
            } else {
                mBtnStart.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Back events are always consumed. Only the first down press, with repeat count 0, finishes
     * the screen and calls System.exit, which ends the whole process. Other keys go to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction()==KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0){
                this.finish();
                System.exit(0);

            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}
