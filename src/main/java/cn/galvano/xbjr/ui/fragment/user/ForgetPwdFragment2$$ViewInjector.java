/*
 * Binds the new-password and confirm fields of ForgetPwdFragment2 from the finder's source, and
 * reset nulls both fields again.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.widget.EditText;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class ForgetPwdFragment2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ForgetPwdFragment2 target, Object source) {
        target.mEtPwd = (EditText) finder.findRequiredView(source, R.id.fragment_forgetpwd2_et_pwd, "field 'mEtPwd'");
        target.mEtPwd2 = (EditText) finder.findRequiredView(source, R.id.fragment_forgetpwd2_et_pwd2, "field 'mEtPwd2'");
    }

    public static void reset(ForgetPwdFragment2 target) {
        target.mEtPwd = null;
        target.mEtPwd2 = null;
    }
}
