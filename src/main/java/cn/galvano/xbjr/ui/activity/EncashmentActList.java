/*
 * Shows the withdrawal records screen by inflating activity_shopchanger and hosting an
 * EncashmentFragment in its container.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.EncashmentFragment;

public class EncashmentActList extends BaseActivity
{

    @InjectView(R.id.act_shopchanger_container)
    FrameLayout mContainer;

    @Override
    protected View createContentView()
    {
        return View.inflate(this, R.layout.activity_shopchanger, null);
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
        setTitleText("提现记录");
        // A new EncashmentFragment is added inside act_shopchanger_container
        // only when the container does not already hold a fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.act_shopchanger_container) == null)
        {
            EncashmentFragment fragment = new EncashmentFragment();
            // commit schedules the add rather than applying it at once, so the fragment appears
            // after initViews returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_shopchanger_container, fragment).commit();
        }
    }
}
