/*
 * First step of password recovery: checks the typed phone number, sends it encrypted to ask for an
 * SMS code, and runs a 120-second countdown on the request button. onViewClicked posts with
 * request code 0, and onDataReceived handles only that code; on ok it starts the timer, otherwise
 * it posts an image-code request with code 3 and makes the button tappable again. The timer lives
 * in a field so onDestroyView can cancel it.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.AesHexCipher;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 忘记密码
 */

public class ForgetPwdFragment1 extends BaseFragment {


    @InjectView(R.id.fragment_forgetpwd_et_phone)
    public EditText mEtPhone;      //手机号码
    @InjectView(R.id.fragment_forgetpwd_et_sms)
    public EditText mEtSms;        //验证码
    @InjectView(R.id.fragment_forgetpwd_requestcode)
    TextView mRequestcode;                //请求短信验证码


    private CountDownTimer timer;            //定时器
    /**
     * Starts at 120 and drops by one on each tick; the first tick fires at once, so the button
     * first reads 119.
     */
    private int countdown;


    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 网络请求成功
     */
    @Override
    public void onDataReceived(int requestCode, Object data) {
        if (requestCode == 0) {
            ReInfoBean requestBean = (ReInfoBean) data;


            if (requestBean.ok) {
                //初始化120秒倒计时
                countdown = 120;

                //设置倒计时时将验证码按钮点击事件取消
                mRequestcode.setClickable(false);

                //初始化倒计时
                timer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {
                        countdown--;
                        mRequestcode.setText("(" + countdown + ") 重新获取");
                    }

                    @Override
                    public void onFinish() {
                        mRequestcode.setText("重新获取");
                        mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                        mRequestcode.setClickable(true);
                    }
                };

                //开始计时
                timer.start();
            } else {
                // This request uses code 3, which the code-0 branch above does not handle.
                presenter.postImage("https://www.p2p-lending.example/app/image/code/randomImageCode",
                        3, null);
                mRequestcode.setClickable(true);
                //验证码按钮亮显
                mRequestcode.setBackgroundResource(R.drawable.shape_login_button);
                mRequestcode.setText("重新获取");
            }

            // The server's message is shown both when the code was sent and when it was not.
            CommonUtils.showToast(requestBean.msg);
        }

    }


    @Override
    public void requestData(int requestCode) {

    }


    @OnClick({R.id.fragment_forgetpwd_requestcode})
    public void onViewClicked() {    //获取验证码
        String phone = mEtPhone.getText().toString().trim();

        // The trimmed number must be exactly 11 characters long; its characters are not checked,
        // so any 11 characters pass.
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast("手机号码不能为空");
        } else if (phone.length() != 11) {
            CommonUtils.showToast("手机号码格式不正确");
        } else {
            // Only the encrypted phone goes in params, so the plain number is never posted.
            params.clear();

            //加密
            String phonecode = AesHexCipher.encrypt(phone, "YOUR_PHONE_ENCRYPTION_KEY");

            params.put("phone", phonecode);

            presenter.post(getContext(), "https://www.p2p-lending.example/app/sms/code/sendAppForGetPassCode",
                    0, params, ReInfoBean.class);
        }
    }


    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_forgetpwd1, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops onTick and onFinish from touching the button after its view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;

        }
    }
}
