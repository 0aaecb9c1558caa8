/*
 * Shows one mall item, lets the user pick a quantity and a delivery address or contact detail, and
 * submits the exchange. onResume triggers onRetry, which posts the query; onData fills the views
 * from the OrderDetailBean and decides which input section appears. The plus and minus handlers
 * keep exchangeNum at 1 or more, undo any step past the remaining stock and recompute the total,
 * and submit packs that number with the contact text into the exchange request. detailBean,
 * exchangeNum and contactByPhone are state set by earlier steps and read by later ones.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.OrderDetailBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.LoadingDialog;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DialogUtils;

import com.squareup.picasso.Picasso;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Order screen for the goods id passed as "id". Request code 0 loads the details and 1 submits the
 * exchange; both replies arrive in onData.
 */
public class OrderDetailActivity extends BaseActivity<Object> {
    @InjectView(R.id.act_order_location_rl)
    LinearLayout mLocationRl;
    @InjectView(R.id.act_order_ll_info)
    LinearLayout mLlInfo;
    @InjectView(R.id.act_order_location_add)
    RelativeLayout mLocationAdd;
    @InjectView(R.id.act_order_areatype_rl)
    RelativeLayout mRlAreatype;
    @InjectView(R.id.act_order_img)
    ImageView mShopImg;
    @InjectView(R.id.act_order_title)
    TextView mTitle;
    @InjectView(R.id.act_order_remainednum)
    TextView mRemainednum;
    @InjectView(R.id.act_order_score)
    TextView mScore;
    @InjectView(R.id.act_order_reduce)
    ImageView mReduce;
    @InjectView(R.id.act_order_sum)
    TextView mSum;
    @InjectView(R.id.act_order_location_userinfo)
    TextView mUserInfo;
    @InjectView(R.id.act_order_location_address)
    TextView mAddress;
    @InjectView(R.id.act_order_add)
    ImageView mAdd;
    @InjectView(R.id.act_order_money)
    TextView mMoney;
    @InjectView(R.id.act_order_tv_info)
    TextView mTvInfo;
    @InjectView(R.id.act_order_et_info)
    EditText mEtInfo;
    @InjectView(R.id.act_order_submit)
    TextView mSubmit;

    /**
     * True only when onData found all three child flags equal to 1; submit then sends the input as
     * contactsTell instead of contactsSummary.
     */
    private boolean contactByPhone;
    private LoadingDialog loadingDialog;
    /**
     * Set after the first query so that a later resume with no logged-in user closes the screen
     * instead of querying again.
     */
    private boolean loaded;
    private String orderId;
    /**
     * Quantity to exchange. It starts at 1, a minus click never takes it below 1, and a plus click
     * that would exceed remainedNum is undone.
     */
    private int exchangeNum = 1;
    private OrderDetailBean detailBean;

    @Override
    public void onData(int what, Object result) {
        // what 0 is the query reply; any other code is treated as the exchange reply.
        if (what == 0) {
            detailBean = (OrderDetailBean) result;
            if (detailBean.ok) {
                mSubmit.setEnabled(true);
                mMultiplestatusview.showContent();
                Picasso.with(this).load("http://static.mallapp.example/" + detailBean.value.mallGoods.picUrl).placeholder(R.drawable.icon_default_shop).error(R.drawable.icon_default_shop).into(mShopImg);
                mTitle.setText(detailBean.value.mallGoods.title);
                mRemainednum.setText("库存数量：" + detailBean.value.mallGoods.remainedNum);
                mScore.setText("所需宝币：" + detailBean.value.mallGoods.score);
                // Total is the current quantity times the unit score, so a reload keeps it in step.
                mMoney.setText("共需宝币：" + exchangeNum * detailBean.value.mallGoods.score);
                // areaType 1 hides the address section and uses the info field instead. Any other
                // value shows the saved address row, or the add-address row when detail.address is
                // empty.
                mRlAreatype.setVisibility(detailBean.value.mallGoods.areaType == 1 ? View.GONE : View.VISIBLE);
                if (detailBean.value.mallGoods.areaType != 1) {
                    mLocationRl.setVisibility(TextUtils.isEmpty(detailBean.value.detail.address) ? View.GONE : View.VISIBLE);
                    mLocationAdd.setVisibility(TextUtils.isEmpty(detailBean.value.detail.address) ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(detailBean.value.detail.address)) {
                        //有详细地址
                        mUserInfo.setText(detailBean.value.detail.person + "        " + detailBean.value.detail.tel);
                        mAddress.setText(detailBean.value.detail.address);
                    }
                } else {
                    // Only when childAreaType, thirdMallType and thirdApiType are all 1 does the
                    // info field become a wrap-content phone input. Otherwise the whole info block
                    // is hidden and contactByPhone stays false.
                    if (detailBean.value.mallGoods.childAreaType == 1 && detailBean.value.mallGoods.thirdMallType == 1 && detailBean.value.mallGoods.thirdApiType == 1) {
                        mTvInfo.setText("手机号码");
                        contactByPhone = true;
                        ViewGroup.LayoutParams lp = mEtInfo.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mEtInfo.setLayoutParams(lp);
                        mEtInfo.setHint("填写手机号码");
                    } else {
                        mLlInfo.setVisibility(View.GONE);
                    }
                }
            } else {
                mMultiplestatusview.showError();
            }
        } else {
            // For the exchange reply, the dialog is closed and submit is re-enabled whatever the
            // outcome.
            loadingDialog.dismiss();
            mSubmit.setEnabled(true);
            final ReInfoBean bean = (ReInfoBean) result;
            // Code 1003 is checked before ok and opens SecurityActivity instead of showing a
            // message. A successful exchange shows bean.msg and closes the screen once confirmed;
            // a failure only toasts bean.msg.
            if (bean.code == 1003) {
                CommonUtils.startActivity(OrderDetailActivity.this, SecurityActivity.class);
            } else if (bean.ok) {
                DialogUtils.showMessageDialogWithCallback(this, bean.msg, new DialogUtils.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            } else {
                CommonUtils.showToast(bean.msg);
            }
        }
    }

    @Override
    public void onFailed(int what, Response<Object> response) {
        // The dialog is hidden, and a failed exchange request re-enables submit so the user can retry.
        loadingDialog.dismiss();
        if (what != 0) mSubmit.setEnabled(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(this);
        setTitleText("订单详情");
        orderId = getIntent().getStringExtra("id");
        MyApplication.isNotLogin = true;
    }

    @Override
    protected boolean hasContent() {
        return true;
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_order_detail, null);
    }

    @Override
    public void onRetry() {
        // collectParams is shared with submit, which puts different keys, so it is cleared first;
        // without this, mallGoodsId and the other submit keys would be sent with the query.
        collectParams.clear();
        collectParams.put("id", orderId);
        presenter.post("https://www.mallapp.example/app/vip/mall/user/queryOrder", 0, collectParams, OrderDetailBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SetLocationActivity re-queries and shows the
        // updated address. Once a query has run, a null USERINFOBEAN closes the screen instead,
        // and an empty orderId means no query is sent.
        if (loaded && MyApplication.USERINFOBEAN == null) {
            finish();
        } else if (!TextUtils.isEmpty(orderId)) {
            loaded = true;
            onRetry();
        }
    }

    @OnClick({R.id.act_order_location_rl, R.id.act_order_location_add, R.id.act_order_submit})
    public void onLocationClicked(View view) {
        switch (view.getId()) {
            case R.id.act_order_location_rl:
            case R.id.act_order_location_add:
                Intent intent = new Intent(this, SetLocationActivity.class);
                Bundle bundle = new Bundle();
                // The view id is passed as a decimal string so SetLocationActivity can tell the
                // edit row from the add row; the current detail is passed as a Parcelable.
                bundle.putString("type", view.getId() + "");
                bundle.putParcelable("bean", detailBean.value.detail);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.act_order_submit:
                loadingDialog.show();
                // Stays disabled until onData handles the reply, which blocks duplicate submits.
                mSubmit.setEnabled(false);
                // Cleared so that the query's id key is not sent with the exchange.
                collectParams.clear();
                collectParams.put("mallGoodsId", detailBean.value.mallGoods.id + "");
                collectParams.put("exchangeNum", exchangeNum + "");
                if (contactByPhone) {
                    collectParams.put("contactsTell", mEtInfo.getText().toString());
                } else {
                    collectParams.put("contactsSummary", mEtInfo.getText().toString());
                }
                presenter.post("https://www.mallapp.example/app/vip/mall/user/doExchange", 1, collectParams, ReInfoBean.class);
                break;
        }
    }

    @OnClick({R.id.act_order_reduce, R.id.act_order_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_order_reduce:
                // At 1 the minus click returns at once, leaving the views untouched.
                if (exchangeNum != 1) exchangeNum--;
                else return;
                break;
            case R.id.act_order_add:
                exchangeNum++;
                break;
        }
        // Example: with remainedNum 3 and exchangeNum 3, plus raises it to 4; since 4 > 3 a stock
        // toast shows and it drops back to 3. A valid change updates mSum, and mMoney becomes
        // exchangeNum times score, so 2 × 50 gives 100.
        if (exchangeNum > detailBean.value.mallGoods.remainedNum) {
            CommonUtils.showToast("剩余库存不足");
            exchangeNum--;
        } else {
            mSum.setText(exchangeNum + "");
            mMoney.setText("共需宝币：" + exchangeNum * detailBean.value.mallGoods.score);
        }
    }
}
