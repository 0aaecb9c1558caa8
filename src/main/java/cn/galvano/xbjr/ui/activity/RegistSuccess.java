/*
 * Shows the registration-success screen, offering two next steps. submit1 opens
 * IdentificationActivity and submit2 opens WelfareActivity.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 注册成功
 */
public class RegistSuccess extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("注册成功");
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_regsuccess, null);
    }


    /**
     * The screen loads no data, so there is nothing to handle here.
     */
    @Override
    public void onData(int what, Object obj) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @OnClick({R.id.act_regsuccess_submit1, R.id.act_regsuccess_submit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_regsuccess_submit1:
                CommonUtils.startActivity(RegistSuccess.this, IdentificationActivity.class);
                break;
            case R.id.act_regsuccess_submit2:
                CommonUtils.startActivity(RegistSuccess.this, WelfareActivity.class);
                break;
        }
        // finish runs after every click, including an id that matches neither case.
        finish();
    }
}
