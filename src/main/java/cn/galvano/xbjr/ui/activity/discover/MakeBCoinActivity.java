/*
 * Screen that sets its title and hosts a MakeBCoinFragment inside a container FrameLayout.
 * initViews either attaches a new fragment or picks up the one the fragment manager restored, and
 * onDestroy clears a MyApplication flag before the base teardown runs.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.discover.bcoin.MakeBCoinFragment;

public class MakeBCoinActivity extends BaseActivity{

    @InjectView(R.id.act_makebcoin_container)
    FrameLayout mContainer;

    private MakeBCoinFragment fragment;

    @Override
    public void onData(int what, Object result) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("赚取宝币");
        // Adds a fresh fragment instance to the container on first creation only; a restored
        // instance is reused.
        if (savedInstanceState == null) {
            fragment = new MakeBCoinFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.act_makebcoin_container,fragment).commit();
        } else {
            // After recreation the manager has already re-added the fragment, so looking it up by
            // container id avoids adding a second copy.
            fragment = (MakeBCoinFragment) getSupportFragmentManager().findFragmentById(R.id.act_makebcoin_container);
        }
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this,R.layout.activity_makebcoin,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static flag each time this screen is destroyed, so its true value does
        // not outlive the screen.
        MyApplication.ISMAKECOINVIEWPAGER = false;
        super.onDestroy();
    }

    @Override
    public void onRetry() {

    }
}
