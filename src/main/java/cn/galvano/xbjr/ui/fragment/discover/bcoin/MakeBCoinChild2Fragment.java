/*
 * Shows one task's state and opens a web page for it when it is tapped while unfinished. The bean
 * comes in through setBcoinInfo, and updateStatusView draws only when both the bean and mAnswer
 * are set. Because updateStatusView runs from both setBcoinInfo and onViewCreated, whichever of
 * the two happens second does the drawing.
 */
package cn.galvano.xbjr.ui.fragment.discover.bcoin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.MakeBcoinBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.utils.CommonUtils;

public class MakeBCoinChild2Fragment extends BaseFragment {

    @InjectView(R.id.fragment_makebcoin_answer)
    TextView mAnswer;

    /**
     * Null until setBcoinInfo is called; clicks and drawing wait for it.
     */
    private MakeBcoinBean bcoinInfo;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_makebcoin_child2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateStatusView();
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }

    @Override
    public void onDataReceived(int position, Object data) {

    }

    @Override
    public void requestData(int page) {

    }

    @OnClick(R.id.fragment_makebcoin_answer)
    public void onViewClicked(View view) {
        // Ignored until bcoinInfo is set. A finished task ignores the tap.
        if (bcoinInfo != null && !bcoinInfo.value.isAnswer) {
            // The base class's shared params map is cleared first so that no earlier keys go along
            // as extras.
            params.clear();
            params.put("url","https://www.finance-app.example/m/user/sign/index?device=android");
            params.put("title", "签到");
            CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
        }
    }

    public void setBcoinInfo(MakeBcoinBean bcoinInfo) {
        this.bcoinInfo = bcoinInfo;
        updateStatusView();
    }

    private void updateStatusView() {
        if (bcoinInfo != null && mAnswer != null) {
            // Done gives gray, white text and "已完成"; not done gives shape_makebcoin_btn, brown
            // text and "未完成".
            mAnswer.setBackgroundResource(bcoinInfo.value.isAnswer ? R.drawable.shape_button_gray : R.drawable.shape_makebcoin_btn);
            mAnswer.setText(bcoinInfo.value.isAnswer ? "已完成" : "未完成");
            mAnswer.setTextColor(bcoinInfo.value.isAnswer ? getResources().getColor(R.color.white) : getResources().getColor(R.color.brown));
        }
    }

}
