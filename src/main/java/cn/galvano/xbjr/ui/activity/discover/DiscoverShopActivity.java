/*
 * Hosts the coin shop as a fragment in a full-screen activity, with a transparent status bar and
 * the base title bar hidden. onCreate sets fullScreen and the status bar before the base onCreate
 * runs. initViews then adds the shop fragment unless one is already in the container.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.discover.DiscoverShopFragment;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 宝币商城
 */

public class DiscoverShopActivity extends BaseActivity {
    @InjectView(R.id.act_makebcoin_container)
    FrameLayout mContainer;
    private DiscoverShopFragment shopFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate, so they are in place when the base creation runs.
        fullScreen = true;
        CommonUtils.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_makebcoin, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBaseRlTitle.setVisibility(View.GONE);
        // Checks for an existing fragment first, so a recreated activity reuses the restored one
        // instead of adding a second.
        shopFragment = (DiscoverShopFragment) getSupportFragmentManager().findFragmentById(R.id.act_makebcoin_container);
        if (shopFragment == null) {
            shopFragment = DiscoverShopFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.act_makebcoin_container, shopFragment).commit();
        }
    }

    @Override
    public void onData(int what, Object result) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
