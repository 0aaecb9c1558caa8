/*
 * Investment management screen that hosts a single InvestManageFragment2 in its container. When it
 * is launched again with an InvestManage_TYPE extra, it tells that fragment which tab and sub-page
 * to show. initViews creates or recovers the fragment, and onNewIntent then drives it.
 */
package cn.galvano.xbjr.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.InvestManageFragment2;

public class InvestManageActivity extends BaseActivity {
    private InvestManageFragment2 investFragment;

    @Override
    public void onData(int loadTag, Object value) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // TextUtils.isEmpty covers both a missing and an empty extra, and unknown values fall
        // through the switch and change nothing. Example: type "3" calls dispatchToThirdTab(1).
        // Relies on investFragment having been set by initViews.
        if (!TextUtils.isEmpty(intent.getStringExtra("InvestManage_TYPE"))) {
            switch (intent.getStringExtra("InvestManage_TYPE")) {
                case "1":
                    investFragment.dispatchToFirstTab(4);
                    break;
                case "2":
                    investFragment.dispatchToFirstTab(1);
                    break;
                case "3":
                    investFragment.dispatchToThirdTab(1);
                    break;
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("投资管理");
        // Looking the fragment up first reuses one the FragmentManager restored after recreation,
        // so a second copy is not added on top of it.
        investFragment = (InvestManageFragment2) getSupportFragmentManager().findFragmentById(R.id.act_investmanage_container);
        if (investFragment == null) {
            investFragment = new InvestManageFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.act_investmanage_container, investFragment).show(investFragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_investmanage, null);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
