/*
 * Validates the phone number and hands it to RegistActivity. It then posts request 0 to send the
 * SMS code, and on success onDataReceived switches the activity to page 1. requestData reruns
 * next, so a retry reads the field again and resends the code. The phone is stored in the activity
 * before the request, so page 2 has it even if the send fails.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.activity.RegistActivity;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * First registration page. It takes the phone number, sends the first SMS code and moves on to
 * page 2, which only resends.
 */
public class RegistFragment1 extends BaseFragment {

    private EditText mEtPhone;
    private Button mNext;

    /**
     * Holds the number from the last press of "next", after spaces are removed.
     */
    private String phone;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_regist1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtPhone = (EditText) view.findViewById(R.id.fragment_regist1_et_phone);
        mNext = (Button) view.findViewById(R.id.fragment_regist1_next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        // Spaces anywhere are removed, so "138 1234 5678" passes as "13812345678".
        phone = mEtPhone.getText().toString().replaceAll(" ", "").trim();
        // Requires exactly 11 digits. "138-1234-5678" fails isDigitsOnly, and a 10-digit number
        // fails the length check.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            CommonUtils.showToast("请输入正确的手机号");
            return;
        }
        CommonUtils.hideKeyboard(getContext(), mEtPhone);
        ((RegistActivity) getActivity()).setPhone(phone);
        // params is shared by this fragment's requests, so it is cleared to make "phone" the only
        // parameter.
        params.clear();
        params.put("phone", phone);
        presenter.post(getContext(), "https://www.lender.example/app/sms/code/sendAppCode", 0, params, ReInfoBean.class);
    }

    @Override
    public void onDataReceived(int requestType, Object data) {
        if (requestType == 0) {
            ReInfoBean info = (ReInfoBean) data;
            // The code is on its way; page 2 runs the countdown and takes it.
            if (info.ok) {
                ((RegistActivity) getActivity()).selectPage(1);
            } else {
                // Shows the server's message, or a default text when it is empty. The page stays
                // on the phone step.
                CommonUtils.showToast(TextUtils.isEmpty(info.msg) ? "验证码发送失败" : info.msg);
            }
        }
    }

    @Override
    public void requestData(int requestType) {
        // Retry repeats the whole step, including validation, storing the phone and sending the
        // code.
        next();
    }

    @Override
    protected boolean shouldShowLoading() {
        return false;
    }
}
