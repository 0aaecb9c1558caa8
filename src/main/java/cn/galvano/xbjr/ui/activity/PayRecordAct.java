/*
 * Record screen that hosts a PayRecordFragment inside the container from the activity_shopchanger
 * layout.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.PayRecordFragment;

/**
 * 充值记录
 */

public class PayRecordAct extends BaseActivity {

    @InjectView(R.id.act_shopchanger_container)
    FrameLayout mContainer;

    @Override
    public void onData(int what, Object result) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("充值记录");
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            PayRecordFragment fragment = new PayRecordFragment();
            // commit is asynchronous, so the fragment is not yet attached when initViews returns.
            getSupportFragmentManager().beginTransaction().add(R.id.act_shopchanger_container, fragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_shopchanger, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }


}
