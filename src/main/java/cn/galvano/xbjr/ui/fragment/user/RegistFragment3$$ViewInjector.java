/*
 * Connects RegistFragment3's view fields and click handling to its inflated layout. inject finds
 * each of six ids through the Finder, casts the view to its field's type and assigns it on the
 * target. The referee label and the submit button also get listeners that pass the clicked view to
 * target.onViewClicked, where a switch on the id decides whether to toggle the referee area or
 * submit. reset clears the same fields.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.ExpandLayout;

public class RegistFragment3$$ViewInjector {
    /**
     * The description strings name the field, and the bound method if any, for the Finder to
     * report when a view is absent.
     */
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.user.RegistFragment3 target, Object source) {
        target.mPassWord = (EditText) finder.findRequiredView(source, R.id.fragment_regist3_password, "field 'mPassWord'");
        // One local holds each clickable view long enough to assign its field and attach its
        // listener.
        View view;
        view = finder.findRequiredView(source, R.id.fragment_regist3_tv_refereeuser, "field 'mTvRefereeuser' and method 'onViewClicked'");
        target.mTvRefereeuser = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                  View v
                ) {
                  target.onViewClicked(v);
                }
            });
        target.mIvRefereeuser = (ImageView) finder.findRequiredView(source, R.id.fragment_regist3_iv_refereeuser, "field 'mIvRefereeuser'");
        target.mEtRefereeuser = (EditText) finder.findRequiredView(source, R.id.fragment_regist3_et_refereeuser, "field 'mEtRefereeuser'");
        target.mExpandLayout = (ExpandLayout) finder.findRequiredView(source, R.id.fragment_regist3_expandlayout, "field 'mExpandLayout'");
        view = finder.findRequiredView(source, R.id.fragment_regist3_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = (Button) view;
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
     * Clears all six fields that inject assigned.
     */
    public static void reset(cn.galvano.xbjr.ui.fragment.user.RegistFragment3 target) {
        target.mPassWord = null;
        target.mTvRefereeuser = null;
        target.mIvRefereeuser = null;
        target.mEtRefereeuser = null;
        target.mExpandLayout = null;
        target.mSubmit = null;
    }
}
