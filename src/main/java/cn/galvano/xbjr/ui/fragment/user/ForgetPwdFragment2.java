/*
 * Second password-recovery step: shows the new-password and confirm fields, bound as mEtPwd and
 * mEtPwd2, and makes no requests of its own, since requestData and onDataReceived are empty.
 * onDestroyView resets the bound fields through ButterKnife.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseFragment;

/**
 * 忘记密码
 */

public class ForgetPwdFragment2 extends BaseFragment {

    @InjectView(R.id.fragment_forgetpwd2_et_pwd)
    public EditText mEtPwd;         //新密码
    @InjectView(R.id.fragment_forgetpwd2_et_pwd2)
    public EditText mEtPwd2;        //确认新密码


    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {

    }

    @Override
    public void requestData(int requestCode) {

    }


    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_forgetpwd2, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the two password fields are null, so no code may read them once the view is
        // destroyed.
        ButterKnife.reset(this);
    }
}
