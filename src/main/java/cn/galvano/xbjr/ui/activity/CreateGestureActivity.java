/*
 * Runs a two-step flow keyed on firstGesture. The first valid drawing is stored; the second is
 * compared with it. A match posts the gesture as request 0, and a mismatch drops the stored
 * drawing and starts over. onData then either sets the USER_GESTURE preference and finishes, or
 * resets to the first step and shows the server's message.
 */
package cn.galvano.xbjr.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.lockpattern.LockPatternView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.PreferenceHelper;

import java.util.List;

/**
 * 设置手势密码: the pattern is drawn twice, and both drawings must match before it is uploaded.
 */
public class CreateGestureActivity extends BaseActivity {

    private static final int COLOR_DEFAULT = Color.parseColor("#a5a5a5");
    private static final int COLOR_ERROR = Color.parseColor("#f4333c");

    private LockPatternView lockPatternView;
    private TextView mTvMessage;

    /**
     * Cell indices of the first drawing, e.g. "0485"; null while the first drawing is awaited.
     */
    private String firstGesture;
    /**
     * Set only once both drawings match, and it is the value that is sent to the server.
     */
    private String gesture;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_create_gesture, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("设置手势密码");
        lockPatternView = (LockPatternView) findViewById(R.id.act_create_gesture_lockpatternview);
        mTvMessage = (TextView) findViewById(R.id.act_create_gesture_message);
        showMessage("请绘制手势密码", false);
        lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * ERROR mode is cleared after 600 ms, so the rejected drawing stays visible only briefly.
     * DEFAULT mode leaves the pattern as it is.
     */
    private void showMessage(String msg, boolean error) {
        mTvMessage.setText(msg);
        mTvMessage.setTextColor(error ? COLOR_ERROR : COLOR_DEFAULT);
        if (error) {
            lockPatternView.setPattern(LockPatternView.PatternDisplayMode.ERROR);
            lockPatternView.clearPatternDelayed(600L);
        } else {
            lockPatternView.setPattern(LockPatternView.PatternDisplayMode.DEFAULT);
        }
    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternStart() {
            // Each new drawing starts from an empty board.
            lockPatternView.clearPattern();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.PatternCell> pattern) {
            // A drawing that is too short leaves firstGesture untouched. In the confirm step, the
            // user stays in the confirm step.
            if (pattern == null || pattern.size() < 4) {
                showMessage("至少连接4个点，请重新输入", true);
                return;
            }
            // The key is the cell indices joined in drawing order. For example, cells 2, 4, 6, 7
            // give "2467", while the same cells drawn in reverse give "7642" and do not match.
            StringBuilder sb = new StringBuilder();
            for (LockPatternView.PatternCell cell : pattern) {
                sb.append(cell.getIndex());
            }
            if (firstGesture == null) {
                firstGesture = sb.toString();
                showMessage("请再次绘制手势密码", false);
                // The first drawing stays on screen for 300 ms before the board clears for the
                // confirm drawing.
                lockPatternView.clearPatternDelayed(300L);
            } else if (firstGesture.equals(sb.toString())) {
                gesture = firstGesture;
                showMessage("", false);
                // collectParams is shared by requests on this screen, so it is cleared to make
                // "gesture" the only parameter.
                collectParams.clear();
                collectParams.put("gesture", gesture);
                presenter.post(CreateGestureActivity.this, "https://www.app-service.example/app/user/setGesture", 0, collectParams, ReInfoBean.class);
            } else {
                // After a mismatch, both drawings are needed again, not just the second.
                firstGesture = null;
                showMessage("与上次绘制不一致，请重新绘制", true);
            }
        }
    };

    @Override
    public void onData(int what, Object data) {
        if (what == 0) {
            ReInfoBean bean = (ReInfoBean) data;
            if (bean.ok) {
                PreferenceHelper.putBoolean(this, "USER_GESTURE", true);
                CommonUtils.showToast("手势密码设置成功");
                finish();
            } else {
                // A server refusal resets the whole flow, so the user draws twice again.
                firstGesture = null;
                CommonUtils.showToast(bean.msg);
                showMessage("请绘制手势密码", false);
                lockPatternView.clearPattern();
            }
        }
    }

    @Override
    public void onRetry() {

    }
}
