/*
 * Shows the loan-management screen: it reuses the investment-management layout and, on a fresh
 * start, adds a BorrowManageFragment from newInstance(true) to that layout's container.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.BorrowManageFragment;

/**
 * 借款管理
 */
public class BorrowActivity extends BaseActivity {

    @Override
    public void onData(int what, Object response) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("借款管理");

        FragmentManager fm = getSupportFragmentManager();
        // Adds the fragment only when savedInstanceState is null, because after recreation the
        // fragment manager restores the earlier fragment itself and a second add would stack a
        // duplicate.
        if (savedInstanceState == null) {
            BorrowManageFragment borrowFragment = BorrowManageFragment.newInstance(true);
            fm.beginTransaction()
                    .add(R.id.act_investmanage_container, borrowFragment)
                    .show(borrowFragment)
                    .commit();
        }
    }

    @Override protected View createContentView() { return View.inflate(this, R.layout.activity_investmanage, null); }
    @Override public void onRetry() {}
    @Override protected boolean hasContent() {return false;}
}
