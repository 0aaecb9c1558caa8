package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.discover.ExchangeRecordFragment;

/**
 * 兑换记录页面
 */
public class ShopChangerActivity extends BaseActivity {
    @InjectView(R.id.act_shopchanger_container)
    FrameLayout mContainer;

    @Override
    public void onData(int type, Object result) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("兑换记录");
        ExchangeRecordFragment fragment = ExchangeRecordFragment.newInstance(getIntent().getStringExtra("id"));
        // The fragment is added only when there is no saved state. The "id" extra is passed on as is, and
        // it is null if the intent lacks it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.act_shopchanger_container,fragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_shopchanger,null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
