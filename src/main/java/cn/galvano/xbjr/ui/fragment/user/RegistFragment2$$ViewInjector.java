/*
 * Connects RegistFragment2's view fields and click handling to its inflated layout. inject looks
 * up each id through the Finder, casts the result to the field's type and stores it on the target.
 * The submit button and the resend-code layout also get a listener that forwards the clicked view
 * to target.onViewClicked, whose switch on the view id picks the action. reset clears the same
 * five fields.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.RoundProgressBarWidthNumber;

public class RegistFragment2$$ViewInjector {
    /**
     * Each description string names the field, and the method if any, for the Finder's error
     * report when a required view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.user.RegistFragment2 target, Object source) {
        target.mEtSms = (EditText) finder.findRequiredView(source, R.id.fragment_regist2_et_sms, "field 'mEtSms'");
        target.mProgress = (RoundProgressBarWidthNumber) finder.findRequiredView(source, R.id.fragment_regist2_progress, "field 'mProgress'");
        target.mTvTime = (TextView) finder.findRequiredView(source, R.id.fragment_regist2_time, "field 'mTvTime'");
        // One local is reused for each clickable view so it can be both cast into its field and
        // given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.fragment_regist2_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = (Button) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                  View v
                ) {
                  target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.fragment_regist2_requestCode, "field 'mRequestCode' and method 'onViewClicked'");
        target.mRequestCode = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                  View v
                ) {
                  target.onViewClicked(v);
                }
            });
    }

    /**
     * Nulls every field that inject set, leaving none of the views held by the fragment.
     */
    public static void reset(cn.galvano.xbjr.ui.fragment.user.RegistFragment2 target) {
        target.mEtSms = null;
        target.mProgress = null;
        target.mTvTime = null;
        target.mSubmit = null;
        target.mRequestCode = null;
    }
}
