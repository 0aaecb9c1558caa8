/*
 * Binds the coin-history screen's views and click handlers onto BcoinInfoActivity, after the base
 * class has bound its own. Each id is looked up as required, so a layout without one fails at bind
 * time. Both date fields are stored and wired to the same date handler. The title bar's more view
 * is wired to onBaseViewClicked without being stored. reset calls the base reset and then nulls
 * every field inject set, leaving the click listeners on the views.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.MultipleStatusView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weiwangcn.betterspinner.library.BetterSpinner;

public class BcoinInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BcoinInfoActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        target.mSpinner = (BetterSpinner) finder.findRequiredView(source, R.id.act_bcoin_spinner, "field 'mSpinner'");
        target.mScore = (TextView) finder.findRequiredView(source, R.id.act_bcoin_score, "field 'mScore'");
        target.mSumscore = (TextView) finder.findRequiredView(source, R.id.act_bcoin_sumscore, "field 'mSumscore'");
        target.mUsescore = (TextView) finder.findRequiredView(source, R.id.act_bcoin_usescore, "field 'mUsescore'");

        View view;
        // One lookup serves both as the field and as the click source, so the error text names
        // both uses.
        view = finder.findRequiredView(source, R.id.act_bcoin_time_start, "field 'mTimeStart' and method 'onDateViewClicked'");
        target.mTimeStart = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onDateViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_bcoin_time_end, "field 'mTimeEnd' and method 'onDateViewClicked'");
        target.mTimeEnd = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onDateViewClicked(p0);
            }
        });
        target.mRecyclerview = (RecyclerView) finder.findRequiredView(source, R.id.act_bcoin_recyclerview, "field 'mRecyclerview'");
        target.mTwrefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.act_bcoin_twrefreshLayout, "field 'mTwrefreshLayout'");
        target.mBcoinMultipleStatusView = (MultipleStatusView) finder.findRequiredView(source, R.id.act_bcoin_multiplestatusview, "field 'mBcoinMultipleStatusView'");
        // Only the click is routed here. No field of the activity is assigned from this lookup.
        view = finder.findRequiredView(source, R.id.act_base_more_tv, "method 'onBaseViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBaseViewClicked(p0);
            }
        });
    }

    public static void reset(BcoinInfoActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        // Nulling after the base reset drops the activity's references to these views, so delayed
        // callbacks that null-check them do nothing after unbinding.
        target.mSpinner = null;
        target.mScore = null;
        target.mSumscore = null;
        target.mUsescore = null;
        target.mTimeStart = null;
        target.mTimeEnd = null;
        target.mRecyclerview = null;
        target.mTwrefreshLayout = null;
        target.mBcoinMultipleStatusView = null;
    }
}
