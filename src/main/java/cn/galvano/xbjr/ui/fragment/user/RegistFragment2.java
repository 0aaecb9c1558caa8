/*
 * Handles the SMS-code step of registration. When the view is created, a 120-second countdown
 * shows the remaining seconds in mTvTime, and a progress ring animates from 100 to 0 over the same
 * span; the resend option opens only when the countdown ends. Submit stores the code on
 * RegistActivity and posts phone, an empty pwd and regCode as request type 0. Its reply arrives in
 * onDataReceived, which either moves the activity to page 2 or shows the reply message.
 * onDestroyView cancels both timers.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.views.RoundProgressBarWidthNumber;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.Logger;

public class RegistFragment2 extends BaseFragment {


    @InjectView(R.id.fragment_regist2_et_sms)
    EditText mEtSms;
    @InjectView(R.id.fragment_regist2_progress)
    RoundProgressBarWidthNumber mProgress;
    @InjectView(R.id.fragment_regist2_requestCode)
    RelativeLayout mRequestCode;
    @InjectView(R.id.fragment_regist2_time)
    TextView mTvTime;

    @InjectView(R.id.fragment_regist2_submit)
    Button mSubmit;
    /**
     * Seconds shown to the user: set to 120 in onViewCreated and lowered by one on each tick.
     */
    private int secondsLeft;
    /**
     * Stays false while the countdown runs; it is the only gate on the resend branch of
     * onViewClicked.
     */
    private boolean canResend;
    private CountDownTimer countDownTimer;
    private ValueAnimator progressAnimator;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        secondsLeft = 120;
        // 120 * 1000 ms total with 1000 ms ticks, so the text counts down one second per tick, for
        // example 120, 119, 118.
        countDownTimer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft--;
                // Cleared on each tick so resend stays closed for as long as the timer is still
                // running.
                canResend = false;
                mTvTime.setText(secondsLeft + "");
            }

            @Override
            public void onFinish() {
                // Opens resend and swaps the number for a fixed retry label.
                canResend = true;
                mTvTime.setText("重试");
            }
        };
        countDownTimer.start();

        // Counts 100 down to 0 over the same 120000 ms as the timer, so the ring and the text
        // empty together; at the midpoint the value is 50.
        progressAnimator = ValueAnimator.ofInt(100, 0);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Any failure casting the value or updating the ring is logged, and the animation
                // keeps running.
                try {
                    int currentValue = (Integer) animation.getAnimatedValue();
                    mProgress.setProgress(currentValue);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
        progressAnimator.setDuration(120 * 1000);
        progressAnimator.start();
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_regist2, null);
    }


    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int requestType, Object data) {
        // Only type 0, the registration post, is handled here; replies to the type 1 resend post
        // are ignored.
        if (requestType == 0) {
            ReInfoBean info = (ReInfoBean) data;

            // A non-empty message other than the specific wrong-code text counts as success and
            // advances to page index 2. The wrong-code text is shown as a toast instead, and an
            // empty message does nothing.
            if (!TextUtils.isEmpty(info.msg) && !"手机验证码输入有误".equals(info.msg)) {
                ((RegistActivity) getActivity()).selectPage(2);
            } else if (!TextUtils.isEmpty(info.msg)) {
                CommonUtils.showToast(info.msg);
            }
        }
    }

    @Override
    public void requestData(int requestType) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops callbacks from reaching views after they are destroyed. Nulling each
        // field prevents a second cancel.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @OnClick({R.id.fragment_regist2_submit, R.id.fragment_regist2_requestCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_regist2_submit:
                String code = mEtSms.getText().toString().trim();

                // The code is trimmed first, so input made only of spaces is rejected here, before
                // anything is stored or sent.
                if (TextUtils.isEmpty(code)) {
                    CommonUtils.showToast("请填写正确短信验证码");
                    return;
                }

                ((RegistActivity) getActivity()).setRegCode(code);

                // params is shared across requests, so it is cleared before each post to drop keys
                // left from the previous one.
                params.clear();
                params.put("phone", ((RegistActivity) getActivity()).getPhone());
                params.put("pwd", "");
                params.put("regCode", code);

                // Request type 0 is the value that onDataReceived checks for.
                presenter.post(getContext(), "https://www.lender.example/app/doAppReg",
                        0, params, ReInfoBean.class);
                break;
            case R.id.fragment_regist2_requestCode:
                // Clicks before the countdown finishes are ignored. Sending does not restart the
                // timer or clear canResend.
                if (canResend) {
                    params.clear();
                    params.put("phone", ((RegistActivity) getActivity()).getPhone());
                    presenter.post(getContext(), "https://www.lender.example/app/sms/code/sendAppCode",
                            1, params, ReInfoBean.class);
                }
                break;
        }
    }
}
