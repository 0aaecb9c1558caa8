/*
 * Shows the result of a transfer and offers two ways out. The first button opens investment
 * management with a tab type derived from the "type" extra. The second closes this screen and,
 * when the activity just below it in ActivityStack is the transfer screen, closes that one too. It
 * loads no data, so the data and retry callbacks are empty.
 */
package cn.galvano.xbjr.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

/**
 * 转让成功
 */
public class TransferSuccess extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("转让结果");
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_transfersuccess, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    @Override
    public void onData(int eventType, Object resultValue) {

    }


    @OnClick({R.id.act_transfersuccess_submit1, R.id.act_transfersuccess_submit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_transfersuccess_submit1:
                String type1=getIntent().getStringExtra("type");
                // An extra of "2" maps to "3", and any other value maps to "1".
                String type=(type1.equals("2"))?"3":"1";
                // This screen stays open underneath the investment management screen.
                CommonUtils.startActivityWithExtra(this, InvestManageActivity.class, "InvestManage_TYPE", type);
                break;
            case R.id.act_transfersuccess_submit2://完成
                finish();
                // Takes the entry one below the top of ActivityStack, which is the screen under
                // this one while this one is still listed last.
                Activity activity=ActivityStack.activities.get(ActivityStack.activities.size()-2);
                // Matches the local class name, so only a transfer screen directly beneath is
                // closed and any other screen is left open.
                if("ui.activity.TransferActivity".equals(activity.getLocalClassName())){//finish转让界面
                    activity.finish();
                }
                break;
        }
    }


    @Override
    public void onRetry() {
    }
}
