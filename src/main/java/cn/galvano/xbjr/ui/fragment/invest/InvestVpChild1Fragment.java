/*
 * Shows the project tab of an investment's details. It shows either text from the queryborrowinfo
 * response or a separate static block for type 3, plus links to two agreement pages. onViewCreated
 * reads the id and type arguments, picks which of the two blocks is visible, and either posts the
 * request or shows content at once. onDataReceived then fills the three text views. The inherited
 * params map is shared by the request and the link clicks, so each use clears it first.
 */
package cn.galvano.xbjr.ui.fragment.invest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.model.net.InvestDetailInfoBean;
import cn.galvano.xbjr.ui.BaseFragment;
import cn.galvano.xbjr.ui.views.MyInvestScrollView;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 投资详情：投资项目
 */
public class InvestVpChild1Fragment extends BaseFragment {

    @InjectView(R.id.fragment_invest_vp_child1_detail)
    TextView mDetail;
    @InjectView(R.id.fragment_invest_vp_child1_purpose)
    TextView mPurpose;
    @InjectView(R.id.fragment_invest_vp_child1_windcontroltip)
    TextView mwindcontroltip;
    @InjectView(R.id.fragment_invest_vp_child1_ll)
    LinearLayout mChildLl;
    @InjectView(R.id.fragment_invest_vp_child1_ll2)
    LinearLayout mChildLlNew;
    @InjectView(R.id.fragment_invest_vp_child1_scrollview)
    MyInvestScrollView mScrollView;

    /**
     * True when the type argument equals "3". Then the ll2 block is shown and no request is made.
     */
    private boolean newTypeFlag;
    private boolean investorFlag;

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.fragment_investvp_child1, null);
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void requestData(int type) {
        // params is rebuilt with borrowId here, since the click handler clears it and fills in
        // title and url.
        params.clear();
        params.put("borrowId", getArguments().getString("id"));
        presenter.post("https://www.p2p-platform.example/app/p2p/borrow/queryborrowinfo", 0, params, InvestDetailInfoBean.class);
    }

    @Override
    public void onDataReceived(int type, Object data) {
        // Showing content first replaces the loading view that shouldShowLoading asks for. details
        // and windControlTip are parsed as HTML markup, while purpose is set as plain text.
        statusView.showContent();
        InvestDetailInfoBean bean = (InvestDetailInfoBean) data;
        mDetail.setText(Html.fromHtml(bean.value.details));
        mPurpose.setText(bean.value.purpose);
        mwindcontroltip.setText(Html.fromHtml(bean.value.windControlTip));
    }

    @OnClick({R.id.fragment_invest_vp_child1_agreement2, R.id.fragment_invest_vp_child1_agreement, R.id.fragment_invest_vp_child1_protocol})
    public void onViewClicked(View view) {
        // Both agreement ids fall through to one case and open the risk statement page in
        // WebViewActivity; the protocol id opens the service agreement. Clearing params first
        // keeps a leftover borrowId out of the extras, so only title and url are passed.
        switch (view.getId()) {
            case R.id.fragment_invest_vp_child1_agreement2:
            case R.id.fragment_invest_vp_child1_agreement:
                params.clear();
                String targetUrl = "https://www.p2p-platform.example/cms/about/agreement/risk";
                String title = "风险揭示声明书";
                params.put("title", title);
                params.put("url", targetUrl);
                CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                break;
            case R.id.fragment_invest_vp_child1_protocol:
                params.clear();
                String url = "https://www.p2p-platform.example/cms/about/agreement/monthrise";
                String title1 = "服务协议";
                params.put("title", title1);
                params.put("url", url);
                CommonUtils.startActivityWithExtras(getContext(), WebViewActivity.class, params);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String id = getArguments().getString("id");
        newTypeFlag = "3".equals(getArguments().getString("type"));
        investorFlag = "1".equals(getArguments().getString("investorType"));
        // Exactly one of ll2 and ll is visible: type 3 shows ll2, and any other or missing type
        // shows ll.
        mChildLlNew.setVisibility(newTypeFlag ? View.VISIBLE : View.GONE);
        mChildLl.setVisibility(!newTypeFlag ? View.VISIBLE : View.GONE);
        // Type 3 needs no server data, so it shows content straight away; otherwise the loading
        // view stays until onDataReceived runs.
        if (!newTypeFlag) {
            params.clear();
            params.put("borrowId", id);
            presenter.post("https://www.p2p-platform.example/app/p2p/borrow/queryborrowinfo", 0, params, InvestDetailInfoBean.class);
        } else {
            statusView.showContent();
        }
        // Returning false consumes no event, so the scroll view still handles touches and scrolls
        // as usual.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public View provideView() {
        return mScrollView;
    }
}
