/*
 * Handles the last registration step, which collects a password and an optional referee code. When
 * the view is created, the fragment reads isRefereeChecked from RegistActivity: if true, the
 * referee label and expandable area are hidden; if false, the area starts expanded. Tapping the
 * label toggles the area. Submit requires a non-empty password, stores the password and referee
 * code on the activity, and calls its register method. This fragment's network callbacks are
 * empty.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.ui.views.ExpandLayout;
import cn.galvano.xbjr.utils.CommonUtils;

public class RegistFragment3 extends BaseFragment {


    @InjectView(R.id.fragment_regist3_password)
    EditText mPassWord;
    @InjectView(R.id.fragment_regist3_tv_refereeuser)
    TextView mTvRefereeuser;
    @InjectView(R.id.fragment_regist3_iv_refereeuser)
    ImageView mIvRefereeuser;
    @InjectView(R.id.fragment_regist3_et_refereeuser)
    EditText mEtRefereeuser;
    @InjectView(R.id.fragment_regist3_expandlayout)
    ExpandLayout mExpandLayout;
    @InjectView(R.id.fragment_regist3_submit)
    Button mSubmit;

    /**
     * Copied from the activity once in onViewCreated and not read again afterwards.
     */
    private boolean refereeEnabled;

    @Override
    public void onDataReceived(int requestType, Object data) {

    }

    @Override
    public void requestData(int requestType) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refereeEnabled = ((RegistActivity) getActivity()).isRefereeChecked();

        // True removes the referee entry from view entirely; false leaves the label visible so a
        // tap can collapse the area.
        if (refereeEnabled) {
            mTvRefereeuser.setVisibility(View.GONE);
            mExpandLayout.setVisibility(View.GONE);
        } else {
            mExpandLayout.setExpanded(true);
        }
    }

    @OnClick({R.id.fragment_regist3_tv_refereeuser, R.id.fragment_regist3_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_regist3_tv_refereeuser:
                mExpandLayout.toggle();
                break;
            case R.id.fragment_regist3_submit:
                String password = mPassWord.getText().toString().trim();
                // The referee code is optional and is passed on as is, even when empty.
                String refereeCode = mEtRefereeuser.getText().toString().trim();

                // Only the password is checked. Trimming means a password of only spaces also
                // fails, and the step stops before anything reaches the activity.
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToast("密码不能为空");
                    return;
                }

                ((RegistActivity) getActivity()).setPassword(password);
                ((RegistActivity) getActivity()).setRefereeCode(refereeCode);

                ((RegistActivity) getActivity()).register();
                break;
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_regist3, null);
    }
    @Override
    protected boolean shouldShowLoading() {
        return false;
    }
}
