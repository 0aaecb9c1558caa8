/*
 * Binds the three ForgetPwdFragment1 views from the finder's source and routes clicks on the
 * request-code view to onViewClicked; reset nulls the same three fields.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class ForgetPwdFragment1$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ForgetPwdFragment1 target, Object source) {
        target.mEtPhone = (EditText) finder.findRequiredView(source, R.id.fragment_forgetpwd_et_phone, "field 'mEtPhone'");
        target.mEtSms = (EditText) finder.findRequiredView(source, R.id.fragment_forgetpwd_et_sms, "field 'mEtSms'");
        View view;
        // The description text names both the field and the click method, and findRequiredView
        // uses it in its error when the view is missing.
        view = finder.findRequiredView(source, R.id.fragment_forgetpwd_requestcode, "field 'mRequestcode' and method 'onViewClicked'");
        target.mRequestcode = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        target.onViewClicked();
                    }
                });
    }

    /**
     * After reset, any use of these fields before the next inject meets null.
     */
    public static void reset(ForgetPwdFragment1 target) {
        target.mEtPhone = null;
        target.mEtSms = null;
        target.mRequestcode = null;
    }
}
