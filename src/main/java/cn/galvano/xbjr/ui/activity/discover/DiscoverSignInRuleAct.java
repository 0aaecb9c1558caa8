package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;

/**
 * Static rules screen. It only inflates a layout and sets the title, so onData and onRetry do
 * nothing.
 */
public class DiscoverSignInRuleAct extends BaseActivity {

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_signinrule, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("答题规则");
    }

    @Override
    public void onData(int requestCode, Object result) {
    }

    @Override
    public void onRetry() {
    }

}
