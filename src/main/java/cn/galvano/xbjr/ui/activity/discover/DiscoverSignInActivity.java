/*
 * Runs a question-of-the-day screen. initViews wires the answer RadioGroup and calls onRetry,
 * which posts a request for a random question under request code 0. onData with code 0 stores the
 * reply in randQuestion and fills the four buttons. Checking a button sets selectedIndex and
 * selectedOption, and onSubmitClicked posts them with request code 1. onData with code 1 swaps the
 * answer area for the result area. randQuestion is read again at submit, so a submit needs the
 * code 0 reply to have arrived first.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.DoAnswerBean;
import cn.galvano.xbjr.model.net.RandQuestionBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;
import cn.galvano.xbjr.utils.CommonUtils;

import com.yanzhenjie.nohttp.rest.Response;

public class DiscoverSignInActivity extends BaseActivity<Object> {

    @InjectView(R.id.act_sigin_title)
    TextView mTitle;
    @InjectView(R.id.act_sigin_question1)
    RadioButton mQuestion1;
    @InjectView(R.id.act_sigin_question2)
    RadioButton mQuestion2;
    @InjectView(R.id.act_sigin_question3)
    RadioButton mQuestion3;
    @InjectView(R.id.act_sigin_question4)
    RadioButton mQuestion4;
    @InjectView(R.id.act_sigin_radiogroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.act_sigin_submit)
    TextView mSubmit;
    @InjectView(R.id.act_sigin_rl)
    LinearLayout mRl;
    @InjectView(R.id.act_sigin_ll_radio)
    LinearLayout mLlRadio;
    @InjectView(R.id.act_sigin_iv_result)
    ImageView mIvResult;
    @InjectView(R.id.act_sigin_tv_result1)
    TextView mTvResult1;
    @InjectView(R.id.act_sigin_tv_result2)
    TextView mTvResult2;
    @InjectView(R.id.act_sigin_tv_result3)
    AutofitTextView mTvResult3;
    @InjectView(R.id.act_sigin_ll_result)
    LinearLayout mLlResult;

    /**
     * Created once in initViews. It is shown when an answer is submitted and dismissed by the
     * answer reply, by onFailed and in onDestroy.
     */
    private Dialog loadingDialog;
    private RandQuestionBean randQuestion;
    /**
     * -1 means no button has been checked yet; otherwise the value is 0 to 3, an index into the
     * question's answerList.
     */
    private int selectedIndex = -1;
    /**
     * Letter A to D, sent as the option parameter; it stays null until a button is checked.
     */
    private String selectedOption;

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_signin, null);
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setTitleText("签到");

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The index and letter set here must match how onData labels the buttons:
                // question1 is A and answerList item 0, and so on up to D and item 3.
                switch (checkedId) {
                    case R.id.act_sigin_question1:
                        selectedIndex = 0;
                        selectedOption = "A";
                        break;
                    case R.id.act_sigin_question2:
                        selectedIndex = 1;
                        selectedOption = "B";
                        break;
                    case R.id.act_sigin_question3:
                        selectedIndex = 2;
                        selectedOption = "C";
                        break;
                    case R.id.act_sigin_question4:
                        selectedIndex = 3;
                        selectedOption = "D";
                        break;
                }
            }
        });

        // The dialog has to exist before any request is sent, because onSubmitClicked, the code 1
        // branch of onData and onFailed all use it directly.
        loadingDialog = CommonUtils.createLoadingDialog(this, "加载中");
        onRetry();
    }

    @Override
    protected void onDestroy() {
        // Dismisses and drops the dialog so its window is not left showing when the activity goes
        // away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.act_sigin_submit)
    public void onSubmitClicked() {
        // Both checks catch the state before any button is checked; in that case a toast is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(selectedOption) || selectedIndex == -1) {
            CommonUtils.showToast("请选择答案后提交");
            return;
        }
        loadingDialog.show();
        // Clearing first keeps keys from an earlier post out of this one.
        collectParams.clear();
        collectParams.put("option", selectedOption);
        collectParams.put("questionId", randQuestion.value.question.id + "");
        // The answer id comes from answerList at selectedIndex. For example, button C gives index
        // 2, so the third answer's id is sent together with option C.
        collectParams.put("id", randQuestion.value.question.answerList.get(selectedIndex).id + "");
        // Request code 1 routes the reply to the answer branch of onData.
        presenter.post("https://www.finance-app.example/app/vip/answer/user/doAnswer", 1, collectParams, DoAnswerBean.class);
    }

    @OnClick({R.id.act_sigin_award, R.id.act_sigin_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_sigin_award:
                CommonUtils.startActivity(this, DiscoverSignInListAct.class);
                break;
            case R.id.act_sigin_rule:
                CommonUtils.startActivity(this, DiscoverSignInRuleAct.class);
                break;
        }
    }

    @Override
    public void onData(int requestCode, Object result) {
        // Each reply is cast according to its request code, so each code must keep its bean class:
        // RandQuestionBean for 0 and DoAnswerBean for 1.
        if (requestCode == 0) {
            randQuestion = (RandQuestionBean) result;
            // The content is shown only for an ok reply; otherwise mMultiplestatusview and the
            // question views are left as they were.
            if (randQuestion.ok) {
                mMultiplestatusview.showContent();

                mTitle.setText(randQuestion.value.question.question);
                // The list is read at positions 0 to 3, so the reply must carry at least four
                // answers.
                mQuestion1.setText("A: " + randQuestion.value.question.answerList.get(0).answer);
                mQuestion2.setText("B: " + randQuestion.value.question.answerList.get(1).answer);
                mQuestion3.setText("C: " + randQuestion.value.question.answerList.get(2).answer);
                mQuestion4.setText("D: " + randQuestion.value.question.answerList.get(3).answer);


            }
        } else if (requestCode == 1) {

            DoAnswerBean doAnswerBean = (DoAnswerBean) result;
            // The dialog is dismissed before ok is checked, so it closes even for a reply that is
            // not ok.
            loadingDialog.dismiss();
            if (doAnswerBean.ok) {
                // The radio area is hidden and the result area shown, and no code here switches
                // them back.
                mLlRadio.setVisibility(View.GONE);
                mLlResult.setVisibility(View.VISIBLE);

                mRl.setBackgroundResource(R.drawable.icon_signbg_out);
                Drawable sussessIcon = getResources().getDrawable(R.drawable.icon_signin_success);
                Drawable failIcon = getResources().getDrawable(R.drawable.icon_signin_error);
                // setCompoundDrawables draws nothing for a drawable without bounds, so each icon
                // gets bounds before it is used.
                sussessIcon.setBounds(0, 0, sussessIcon.getMinimumWidth(), sussessIcon.getMinimumHeight());
                failIcon.setBounds(0, 0, sussessIcon.getMinimumWidth(), sussessIcon.getMinimumHeight());
                // A result of 1 takes the first branch and fills all three result texts from the
                // reply. Any other value shows the sorry image and sets only mTvResult1: 2 picks
                // one message and every other value picks the second one.
                if (doAnswerBean.value.result == 1) {
                    mIvResult.setImageResource(R.drawable.icon_signin_right);
                    mTvResult1.setCompoundDrawables(sussessIcon, null, null, null);
                    mTvResult1.setText("回答正确");
                    mTvResult1.setTextColor(getResources().getColor(R.color.red));
                    // Html.fromHtml renders the font tags, so the amount is drawn in the tag's
                    // colour inside the sentence.
                    mTvResult2.setText(Html.fromHtml("恭喜您获得<font color= '#ff010d'> " + doAnswerBean.value.redpacketAmount + " </font>元投资红包 "));
                    mTvResult3.setText(Html.fromHtml("累计<font color= '#ff010d'> " + doAnswerBean.value.countDays + " </font>日答题正确！,连续 <font color= '#ff010d'> " + doAnswerBean.value.continueCountDays + " </font>日答题正确"));
                } else {
                    mIvResult.setImageResource(R.drawable.icon_signin_sorry);
                    mTvResult1.setCompoundDrawables(failIcon, null, null, null);
                    mTvResult1.setTextColor(getResources().getColor(R.color.white));
                    mTvResult1.setTextSize(18);
                    mTvResult1.setText(doAnswerBean.value.result == 2 ? "您今天已经答过题啦\n请明天继续！" : "回答错啦\n您书读的少,请明天继续！");


                }

            }
        }
    }

    @Override
    public void onFailed(int requestCode, Response<Object> response) {
        // Only the dialog is dismissed here; the screen keeps its state and no retry is started.
        loadingDialog.dismiss();
    }

    @Override
    public void onRetry() {
        // Posts with request code 0 and no params, and the code 0 branch of onData turns the reply
        // into the question.
        presenter.post("https://www.finance-app.example/app/vip/answer/user/randquestion", 0, null, RandQuestionBean.class);
    }
}
