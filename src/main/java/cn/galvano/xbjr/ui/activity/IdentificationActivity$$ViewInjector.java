/*
 * Binds IdentificationActivity's views and click handlers. inject runs the base-class binding
 * first, then looks up each required view in source and stores it in the matching field. For each
 * clickable view it also attaches a listener that forwards the click to the activity's handler
 * method. reset undoes the field assignments. The quoted descriptions passed to findRequiredView
 * only label the view in the error raised when the layout lacks that id.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class IdentificationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.IdentificationActivity target, Object source) {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        target.mName = (EditText) finder.findRequiredView(source, R.id.act_identification_name, "field 'mName'");
        target.mIdNum = (EditText) finder.findRequiredView(source, R.id.act_identification_idnum, "field 'mIdNum'");
        // One lookup serves both the field and the listener, and the view variable is reused for
        // each clickable view below.
        View view = finder.findRequiredView(source, R.id.act_identification_submint, "field 'mSubmint' and method 'subOnClick'");
        target.mSubmint = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.subOnClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.act_identification_help, "field 'mTvHelp' and method 'helpOnClick'");
        target.mTvHelp = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.helpOnClick();
                    }
                });
        // The bank list view gets a listener but no field, so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.act_identification_banklist, "method 'banklistOnClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.banklistOnClick();
                    }
                });
    }

    /**
     * Clears only the fields, base-class ones first; the listeners set in inject stay attached to
     * their views.
     */
    public static void reset(cn.galvano.xbjr.ui.activity.IdentificationActivity target) {
        BaseActivity$$ViewInjector.reset(target);
        target.mName = null;
        target.mIdNum = null;
        target.mSubmint = null;
        target.mTvHelp = null;
    }
}
