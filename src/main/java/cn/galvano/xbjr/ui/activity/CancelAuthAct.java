/*
 * Lets the user cancel automatic authorization in two steps: a valid image code unlocks an SMS
 * code request, then the SMS code and the serial number returned with it are posted to cancel.
 * Each request goes through presenter with an integer tag, and its response comes back to onData,
 * which routes it by that tag. smsSerialNo ties the steps together, since submit is refused until
 * a successful SMS response has set it. While an SMS request is pending or counting down, the SMS
 * button is gray and unclickable, and its earlier background is kept for restoring.
 */
package cn.galvano.xbjr.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CalcelAuthBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.ClearEditText;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 此类描述的是:取消自动授权
 */

public class CancelAuthAct extends BaseActivity implements TextView.OnEditorActionListener
{
    @InjectView(R.id.act_cancelauth_et_checkivnum)
    ClearEditText mCheckNum;
    @InjectView(R.id.act_cancelauth_requestnum)
    ImageView mRequestchecknum;
    @InjectView(R.id.act_cancelauth_et_smsnum)
    ClearEditText mSmsNum;
    @InjectView(R.id.act_cancelauth_requestsms)
    TextView mRequestSms;


    @InjectView(R.id.act_cancelauth_huaxin)
    TextView mTvHuaXin;

    @InjectView(R.id.act_cancelauth_submit)
    TextView mSubmit;

    // 短信验证码计数
    private int countdownSeconds;
    private CountDownTimer countDownTimer;
    // 短信验证码是否被限制点击
    private boolean smsCountingDown;
    private String smsSerialNo;
    // 短信验证码按钮可点击时的背景
    private Drawable smsButtonBackground;


    @Override
    protected View createContentView()
    {
        return View.inflate(this, R.layout.activity_cancelauth, null);
    }


    @Override
    protected boolean hasContent()
    {
        return false;
    }

    // tag: 0 短信验证码, 1 图形验证码, 其他 提交取消授权
    @Override
    public void onData(int tag, Object obj)
    {
        if (tag == 0)
        {
            showSmsResult(obj);
        }
        else if (tag == 1)
        {
            mRequestchecknum.setImageBitmap((Bitmap) obj);
        }
        else
        {
            CalcelAuthBean bean = (CalcelAuthBean) obj;
            // bean.ok decides the outcome: on success finish closes the screen, and on failure the
            // screen stays open for another attempt.
            if (bean.ok)
            {
                CommonUtils.showToast("取消授权成功!");
                finish();
            }
            else
            {
                CommonUtils.showToast("取消授权失败!");
            }
        }

    }

    @Override
    public void onRetry()
    {

    }


    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        setTitleText("取消自动授权");
        // Tag 1 sends the returned Bitmap to mRequestchecknum in onData.
        presenter.postImage("https://api.example/app/image/code/randomImageCode", 1, null);//请求图形验证码
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if(actionId == EditorInfo.IME_NULL){
            mCheckNum.setFocusable(true);
            mCheckNum.setFocusableInTouchMode(true);
            mCheckNum.requestFocus();
        }
        return true;
    }

    @OnClick({R.id.act_cancelauth_requestnum, R.id.act_cancelauth_requestsms, R.id.act_cancelauth_submit})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.act_cancelauth_requestnum:
                presenter.postImage("https://api.example/app/image/code/randomImageCode", 1, null);
                break;

            case R.id.act_cancelauth_requestsms:
                // The image code must be non-empty and exactly 4 characters before any SMS request
                // is sent; for example "12345" gets an error toast and nothing is posted.
                if (TextUtils.isEmpty(mCheckNum.getText().toString()))
                {
                    CommonUtils.showToast("请填写图形验证码");
                    return;
                }
                else if (mCheckNum.getText().toString().length() != 4)
                {
                    CommonUtils.showToast("图形验证码错误");
                    return;
                }
                // The button is locked before posting so repeated taps cannot send more requests
                // while the response is pending; showSmsResult unlocks it on failure, and the
                // timer's onFinish unlocks it on success.
                smsCountingDown = true;
                mRequestSms.setClickable(false);
                // Keeps the current background so the failure branch and the timer's onFinish can
                // put it back after the gray shape is shown.
                smsButtonBackground = mRequestSms.getBackground();
                mRequestSms.setBackgroundResource(R.drawable.shape_button_gray);

                // collectParams is shared by the SMS request and the submit request, so it is
                // cleared each time to keep keys from one request out of the other.
                collectParams.clear();
                collectParams.put("imgCode", mCheckNum.getText().toString());
                presenter.post("https://api.example/app/p2p/autoinvest/user/cancelauthsms",
                        0, collectParams, CalcelAuthBean.class);
                break;

            // Submit checks only that an image code is present, not its length, and it needs
            // smsSerialNo, which only a successful SMS response sets.
            case R.id.act_cancelauth_submit:
                final String smsCode = mSmsNum.getText().toString().trim();
                if(TextUtils.isEmpty(mCheckNum.getText().toString())){
                    CommonUtils.showToast("请填写图形验证码");
                    return;
                }
                else if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(smsSerialNo))
                {
                    CommonUtils.showToast("请填写短信验证码");
                    return;
                }

                collectParams.clear();
                collectParams.put("smsCode", smsCode);
                collectParams.put("smsNo", smsSerialNo);

                // Tag 2 is handled by the else branch of onData.
                presenter.post("https://api.example/app/p2p/autoinvest/user/docancelauth",
                        2, collectParams, CalcelAuthBean.class);
                break;
        }
    }

    /**
     * 取消授权获取短信验证码结果
     */
    private void showSmsResult(Object obj)
    {
        CalcelAuthBean bean = (CalcelAuthBean) obj;
        if (bean.ok)
        {
            smsSerialNo = bean.value.smsNo;
            mTvHuaXin.setVisibility(View.VISIBLE);
            mTvHuaXin.setText("短信序列号: " + bean.value.smsNo);

            // 60 * 2 = 120 seconds, matching the timer's 120000 ms span; each tick lowers the
            // count by one, so the first tick shows "(119)".
            countdownSeconds = 60 * 2;

            //获取验证码后使输入框获取焦点
            mSmsNum.setFocusable(true);
            mSmsNum.setFocusableInTouchMode(true);
            mSmsNum.requestFocus();

            // Ticks every 1000 ms for 120000 ms; onTick keeps smsCountingDown true and refreshes
            // the label, while onFinish clears it and restores the button's click and background.
            countDownTimer = new CountDownTimer(60 * 2 * 1000, 1000)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    countdownSeconds--;
                    smsCountingDown = true;
                    mRequestSms.setText("(" + countdownSeconds + ") 重新获取");
                }

                @Override
                public void onFinish()
                {
                    smsCountingDown = false;
                    mRequestSms.setText("重新获取");
                    mRequestSms.setClickable(true);//倒计时结束后重新获取按钮可点击
                    mRequestSms.setBackgroundDrawable(smsButtonBackground);
                }
            };
            countDownTimer.start();
        }
        else
        {
            // On failure a new image code is fetched, and the button is unlocked and given its
            // saved background so the user can enter the new code and ask again.
            presenter.postImage("https://api.example/app/image/code/randomImageCode", 1, null);//请求图形验证码
            mRequestSms.setClickable(true);
            mRequestSms.setBackgroundDrawable(smsButtonBackground);
            mRequestSms.setText("重新获取");
        }
        CommonUtils.showToast(bean.msg);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelling here stops onTick and onFinish from touching this activity's views after it
        // is destroyed; the null check covers a visit where no SMS code was ever obtained.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
