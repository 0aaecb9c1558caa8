/*
 * Hosts a single MessageFragment in act_message_container. This screen makes no requests, so
 * onData and onRetry stay empty.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.MessageFragment;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    @Override
    public void onData(int what, Object data) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("消息中心");
        // The two tabs (消息 / 公告) are MessageFragment's own pager.
        if (getSupportFragmentManager().findFragmentById(R.id.act_message_container) == null) {
            MessageFragment fragment = new MessageFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.act_message_container, fragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_message, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
