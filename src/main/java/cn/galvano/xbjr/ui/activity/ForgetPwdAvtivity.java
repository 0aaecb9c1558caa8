/*
 * Runs password recovery as two pages in a pager that cannot be swiped. On step 0 the button posts
 * the phone and SMS code from the first fragment as tag 0, and an ok reply relabels the button and
 * moves to page 1. On step 1 it checks the two new-password entries and posts the password as tag
 * 1, and an ok reply closes the screen. The step field is the only thing tying the button's action
 * to the page being shown.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.ui.fragment.user.ForgetPwdFragment1;
import cn.galvano.xbjr.ui.fragment.user.ForgetPwdFragment2;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PasswordValidator;

import java.util.ArrayList;

/**
 * 找回密码
 */
public class ForgetPwdAvtivity extends BaseActivity {

    @InjectView(R.id.act_forgetpwd_viewpager)
    NoScrollViewPager mViewPager;
    @InjectView(R.id.act_forgetpwd_submit)
    Button mSubmit;

    //数据集合
    private ArrayList<Fragment> fragments;
    //步骤
    private int step;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_forgetpwd, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onData(int tag, Object obj) {
        // A failed tag 0 reply shows the server message and stays on page 0. A tag 1 reply shows
        // its message whether or not it was ok.
        if (0 == tag) {
            ReInfoBean reInfoBean = (ReInfoBean) obj;
            if (reInfoBean.ok) {
                mSubmit.setText("提交");
                setStep(1);
            } else {
                CommonUtils.showToast(reInfoBean.msg);
            }
        } else if (1 == tag) {
            ReInfoBean reInfoBean = (ReInfoBean) obj;
            if (reInfoBean.ok)
                this.finish();
            CommonUtils.showToast(reInfoBean.msg);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("找回密码");
        // The list order is the page index; btnOnClick casts get(0) and get(1) to these two
        // fragment types, so the order must not change.
        fragments = new ArrayList<>();
        fragments.add(new ForgetPwdFragment1());
        fragments.add(new ForgetPwdFragment2());
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),fragments));
    }

    /**
     * step and the pager's current page are kept equal here, and btnOnClick switches on step
     * rather than on the visible page.
     */
    public void setStep(int step) {
        this.step = step;
        mViewPager.setCurrentItem(step);
    }

    @OnClick(R.id.act_forgetpwd_submit)
    public void btnOnClick(View view) {
        switch (step) {
            case 0://点击下一步
                // The fragments' EditText fields are read directly, so their views must already
                // exist when the button is tapped.
                String phone = ((ForgetPwdFragment1) fragments.get(0)).mEtPhone.getText().toString().trim();
                String code = ((ForgetPwdFragment1) fragments.get(0)).mEtSms.getText().toString().trim();
                //调用下一步接口
                collectParams.put("phone", phone);
                collectParams.put("smsCode", code);
                // The tag 0 result returns to the first branch of onData.
                presenter.post("https://www.app.example/app/forgetPassNext", 0, collectParams, ReInfoBean.class);
                break;
            case 1: //提交新密码
                String pwd = ((ForgetPwdFragment2) fragments.get(1)).mEtPwd.getText().toString().trim();
                String pwd2 = ((ForgetPwdFragment2) fragments.get(1)).mEtPwd2.getText().toString().trim();
                //两次新密码非空验证
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                    // The checks run in order: empty, then mismatch, then the validator. For
                    // example, "abc1" and "abc2" stop at the mismatch before the validator is
                    // called.
                    CommonUtils.showToast("密码不能为空");
                    return;
                }
                //两次新密码一致
                if (!pwd.equals(pwd2)) {
                    CommonUtils.showToast("两次密码不一致");
                    return;
                }
                // The validator returns an empty string when the password passes; any other text
                // is shown, and nothing is sent.
                String msg = PasswordValidator.validatePassword(pwd);
                if (!"".equals(msg)) {
                    CommonUtils.showToast(msg);
                    return;
                }
                //提交密码
                collectParams.clear();
                collectParams.put("forGetpassword", pwd);
                presenter.post("https://www.app.example/app/updateForgetPass", 1, collectParams, ReInfoBean.class);
                break;
            default:
                break;
        }
    }
}
