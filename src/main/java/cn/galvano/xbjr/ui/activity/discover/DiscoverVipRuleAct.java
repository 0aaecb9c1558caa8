/*
 * Static member-rules page, opened from the member center's more button: it inflates
 * activity_viprule as its content and sets the title. The retry and data callbacks do nothing.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;

public class DiscoverVipRuleAct extends BaseActivity {

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("会员规则");
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_viprule, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }


    @Override
    public void onData(int code, Object event) {

    }
}
