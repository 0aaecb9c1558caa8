/*
 * Binds CreditorDetailAct's RecyclerView and TwinklingRefreshLayout by id after the BaseActivity
 * fields, and reset clears them, again base fields first. Either lookup fails with its field
 * description if the id is missing from the layout.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CreditorDetailAct$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, CreditorDetailAct target, Object source)
    {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.act_investmanagedetail_recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.act_investmanagedetail_twrefreshLayout, "field 'mTwrefreshLayout'");
        target.mTwrefreshLayout = (TwinklingRefreshLayout) view;
    }

    public static void reset(CreditorDetailAct target)
    {
        BaseActivity$$ViewInjector.reset(target);
        target.mRecyclerView = null;
        target.mTwrefreshLayout = null;
    }
}
