/*
 * Binds the refreshable list of InvestMonthirseChildAct. After the base-class binding, inject
 * stores the required RecyclerView and TwinklingRefreshLayout in their fields and fails at once if
 * either id is missing from the layout. reset nulls both fields again.
 */
package cn.galvano.xbjr.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InvestMonthirseChildAct$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.InvestMonthirseChildAct target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.act_investmanagechild_recyclerview, "field 'mRecyclerView'");
        target.mTwrefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.act_investmanagechild_twrefreshLayout, "field 'mTwrefreshLayout'");
    }

    public static void reset(cn.galvano.xbjr.ui.activity.InvestMonthirseChildAct target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mRecyclerView = null;
        target.mTwrefreshLayout = null;
    }
}
