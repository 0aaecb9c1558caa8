/*
 * Shows the user's automatic-bidding authorisation state. Every onResume posts a request for the
 * auth info. onDataReceived then fills in the status, expiry and amounts, and styles the submit
 * button, depending on whether value.model is null. The submit button opens either the cancel
 * screen or a web page for granting authorisation, and the help line opens the agreement page.
 * Both use the inherited params map as extras.
 */
package cn.galvano.xbjr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.AuthinfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.CancelAuthAct;
import cn.galvano.xbjr.utils.CommonUtils;

public class AutoInfoFragment extends BaseFragment {

    @InjectView(value = R.id.act_autoinfo_help)
    TextView mTvHelp;
    @InjectView(value = R.id.act_autoinfo_status)
    TextView mTvStatus;
    @InjectView(value = R.id.act_autoinfo_info1)
    TextView mTvInfo1;
    @InjectView(value = R.id.act_autoinfo_info2)
    TextView mTvInfo2;
    @InjectView(value = R.id.act_autoinfo_info3)
    TextView mTvInfo3;
    @InjectView(value = R.id.act_autoinfo_submit)
    TextView mSubmit;
    private boolean viewCreated;
    /**
     * Holds the last response from onDataReceived. Whether its value.model is null decides both
     * what is displayed and what the submit button does.
     */
    private AuthinfoBean authInfo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The text is built as HTML so that only the agreement title is coloured inside the
        // sentence.
        mTvHelp.setText(Html.fromHtml("3、授权自动投标即表示您同意<font color= '#fa6900'>" + "《自动投标授权协议》" + "</font>"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so coming back from the cancel or web screens shows
        // the current status.
        requestData(0);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.activity_autoinfo, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @OnClick(value = {R.id.act_autoinfo_submit, R.id.act_autoinfo_help})
    public void onSubmitClicked(View view) {
        // Both ids reach this method through the injected click listeners.
        switch (view.getId()) {
            case R.id.act_autoinfo_submit:
                // A non-null model means the user is already authorised, so the button leads to
                // cancelling.
                if (this.authInfo.value.model != null) { // 取消授权
                    CommonUtils.startActivity(getContext(), CancelAuthAct.class);
                } else { // 立即授权
                    // params is shared, so it is cleared first to drop extras left from an earlier
                    // launch.
                    params.clear();
                    params.put("url", "https://www.lending.example/app/p2p/autoinvest/user/auth");
                    params.put("title", "自动投标授权");
                    CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                }
                break;
            case R.id.act_autoinfo_help:
                // This clear is needed for the same reason: the help page must not get the
                // authorisation page's extras.
                params.clear();
                params.put("url", "https://www.lending.example/cms/about/agreement/autotender");
                params.put("title", "自动投标协议");
                CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                break;
        }
    }

    @Override
    public void onDataReceived(int code, Object response) {
        // Switches the status view from loading to the content before the fields are filled.
        statusView.showContent();
        this.authInfo = (AuthinfoBean) response;
        // This uses the same rule as onSubmitClicked, so the button label always matches the
        // action it will take.
        if (this.authInfo.value.model != null) { // 已授权
            mTvStatus.setText("授权状态：已授权");
            // Shown again in case an earlier not-authorised answer hid them.
            mTvInfo1.setVisibility(View.VISIBLE);
            mTvInfo2.setVisibility(View.VISIBLE);
            mTvInfo3.setVisibility(View.VISIBLE);
            // Only the first ten characters of expireTime are shown. A shorter string makes
            // substring throw StringIndexOutOfBoundsException.
            mTvInfo1.setText("授权到期日： " + this.authInfo.value.model.expireTime.substring(0, 10));
            mTvInfo2.setText("授权投标金额： " + this.authInfo.value.model.authAmount + "元");
            mTvInfo3.setText("累计投标金额： " + this.authInfo.value.model.usedAmount + "元");
            mSubmit.setText("取消授权");
            mSubmit.setBackgroundResource(R.drawable.shape_button_gray);
        } else { // 未授权
            mTvStatus.setText("授权状态：未授权");
            mSubmit.setText("立即授权");
            // The three info lines are hidden because there is no model to fill them from.
            mTvInfo1.setVisibility(View.GONE);
            mTvInfo2.setVisibility(View.GONE);
            mTvInfo3.setVisibility(View.GONE);
            mSubmit.setBackgroundResource(R.drawable.shape_button);
        }
    }

    @Override
    public void requestData(int code) {
        // The code argument is not used. AuthinfoBean.class matches the cast made in
        // onDataReceived.
        presenter.post("https://www.lending.example/app/p2p/autoinvest/user/authinfo", 0, null, AuthinfoBean.class);
    }
}
