/*
 * Hosts the welfare screen: a titled shell whose layout has a single container, into which the
 * experience fragment is placed. It fetches no data itself, so the data and retry callbacks are
 * empty.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.ExperienceFragment;

/**
 * 我的福利
 */

public class WelfareActivity extends BaseActivity {

    @InjectView(R.id.act_welfare_container)
    FrameLayout mContainer;

    @Override
    public void onData(int eventType, Object resultValue) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("我的福利");
        // Only on a fresh start. After a restore the fragment manager re-creates the fragment
        // itself, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            ExperienceFragment experienceFragment = new ExperienceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.act_welfare_container, experienceFragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_welfare, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }


    @Override
    public void onRetry() {
    }
}
