/*
 * Centred dialog with three clickable views. Any click dismisses the dialog. For the three known
 * ids, the click opens WebViewActivity through CommonUtils, passing a url and a title as extras.
 * The dialog is 250 dp wide, wraps its height and cancels on an outside touch.
 */
package cn.galvano.xbjr.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.WebViewActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Vote Dialog
 */
public class VoteDialog extends Dialog{
    private Context context;
    /**
     * One map is shared by all clicks and is cleared before each use, so extras from an earlier
     * click are not carried over.
     */
    private Map<String, String> params = new HashMap<>();

    public VoteDialog(@NonNull Context context) {
        super(context, R.style.ActionLiveUserInfoDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vote, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the switch, so the dialog closes even for a view id that
                // no case matches.
                dismiss();
                switch (v.getId()){
                    case R.id.act_dialog_submit: {
                        params.clear();
                        params.put("url", "https://www.lending.example/m/p2p/borrow/user/vote?device=android");
                        params.put("title", "展期投票");
                        CommonUtils.startActivityWithExtras(context, WebViewActivity.class, params);
                        break;
                    }
                    case R.id.dialog_vote_defer: {
                        params.clear();
                        params.put("url", "https://www.lending.example/cms/about/agreement/defer?device=android");
                        params.put("title", "展期方案");
                        CommonUtils.startActivityWithExtras(context, WebViewActivity.class, params);
                        break;
                    }
                    case R.id.dialog_vote_guarantee: {
                        params.clear();
                        params.put("url", "https://www.lending.example/cms/about/agreement/guarantee?device=android");
                        params.put("title", "无限连带责任书");
                        CommonUtils.startActivityWithExtras(context, WebViewActivity.class, params);
                        break;
                    }
                }
            }
        };
        view.findViewById(R.id.act_dialog_submit).setOnClickListener(listener);
        view.findViewById(R.id.dialog_vote_defer).setOnClickListener(listener);
        view.findViewById(R.id.dialog_vote_guarantee).setOnClickListener(listener);
        // The content is set before the window gravity and size below are applied to it.
        setContentView(view);

        //设置显示居中
        getWindow().setGravity(Gravity.CENTER);
        // Fixed width of 250 dp, converted by dpToPx; the height follows the content.
        getWindow().setLayout(CommonUtils.dpToPx(250), ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);
    }
}
