/*
 * Binds the splash image and countdown text onto SplashActivity after the base views, sends clicks
 * on the countdown to timeClick, and nulls both fields again in reset.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        target.mSplashIv = (ImageView) finder.findRequiredView(source, R.id.act_splash_iv, "field 'mSplashIv'");
        // The countdown label doubles as the skip button, so it gets both a field and a listener.
        View view = finder.findRequiredView(source, R.id.act_splash_time, "field 'mTvTime' and method 'timeClick'");
        target.mTvTime = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.timeClick();
                }
            });
    }

    public static void reset(SplashActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.mSplashIv = null;
        target.mTvTime = null;
    }
}
