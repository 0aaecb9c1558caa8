/*
 * Binds the transfer-result screen's two buttons after the base class has done its own binding.
 * Each button is looked up by id as a required view, so a layout without it fails at bind time. A
 * click on either one goes to onViewClicked, which tells them apart by id. reset only calls the
 * base reset, because no fields are stored here.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class TransferSuccess$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TransferSuccess target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.act_transfersuccess_submit1, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_transfersuccess_submit2, "method 'onViewClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public static void reset(TransferSuccess target) {
        BaseActivity$$ViewInjector.reset(target);

    }
}
