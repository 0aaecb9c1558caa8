/*
 * Shows the creditor-rights management screen by placing an InvestCreditorFragment in the
 * container of the inflated activity_investmanage layout.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.InvestCreditorFragment;

/**
 * description:债权管理
 */
public class CreditorActivity extends BaseActivity
{

    @Override
    protected View createContentView()
    {
        return View.inflate(this, R.layout.activity_investmanage, null);
    }

    @Override
    protected boolean hasContent()
    {
        return false;
    }

    @Override
    public void onData(int tag, Object obj)
    {

    }

    @Override
    public void onRetry()
    {

    }


    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setTitleText("债权管理");
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the earlier fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null)
        {
            InvestCreditorFragment fragment = new InvestCreditorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.act_investmanage_container, fragment).commit();
        }
    }
}
