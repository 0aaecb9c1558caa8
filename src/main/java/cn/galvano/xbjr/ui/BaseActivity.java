/*
 * Base screen for the app's activities. It inflates a shared layout with a title bar and a status
 * view, puts the subclass's content view inside it, binds the bar's views, and routes HTTP
 * callbacks through an ApiPresenter. onCreate sets up the window, layout and presenter, inserts
 * the content, resets global flags, pushes onto the activity stack and binds views, then sets the
 * status view and calls initViews. After that it sends the user to the splash screen when the app
 * flag is -1, and posts a page-view report. onDestroy undoes the setup in turn.
 */
package cn.galvano.xbjr.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.callback.ApiPresenter;
import cn.galvano.xbjr.callback.RequestManager;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.activity.SplashActivity;
import cn.galvano.xbjr.ui.views.MultipleStatusView;
import cn.galvano.xbjr.ui.views.HttpCallback;
import cn.galvano.xbjr.ui.views.autofit.AutofitTextView;
import cn.galvano.xbjr.utils.CommonUtils;
import cn.galvano.xbjr.utils.DeviceIdProvider;
import cn.galvano.xbjr.utils.DeviceInfo;

import com.tencent.stat.StatService;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity<T> extends AppCompatActivity implements View.OnClickListener, HttpCallback<T> {

    @InjectView(R.id.act_base_back)
    protected FrameLayout mFlBack;
    @InjectView(R.id.act_base_close)
    protected FrameLayout mFlClose;
    @InjectView(R.id.act_base_more)
    protected FrameLayout mMore;
    @InjectView(R.id.act_base_more_tv)
    protected TextView mMoreTv;
    @InjectView(R.id.act_base_title)
    protected AutofitTextView mTitle;
    @InjectView(R.id.base_act_rl)
    protected RelativeLayout mBaseRl;
    @InjectView(R.id.act_base_rl_title)
    protected RelativeLayout mBaseRlTitle;
    @InjectView(R.id.base_act_multiplestatusview)
    public MultipleStatusView mMultiplestatusview;
    @InjectView(R.id.act_base_rl_title_transparent)
    protected RelativeLayout mBaseRlTitleTransparent;

    protected ApiPresenter<T> presenter;

    /**
     * When true, the base layout does not fit system windows, so content runs under the
     * transparent status bar. It must be set before onCreate reads it, for example in a field
     * initializer.
     */
    protected boolean fullScreen = false;

    private FrameLayout contentContainer;

    /**
     * Called before ButterKnife.inject, so the base view fields are still null inside it.
     */
    protected abstract View createContentView();

    /**
     * Runs after binding and status setup. Any exception is caught and logged, and a network-error
     * toast is shown unless the app flag is -1.
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * True starts the status view in its loading state; false shows the content at once.
     */
    protected abstract boolean hasContent();
    public abstract void onRetry();

    protected Map<String, String> collectParams = new HashMap<>();
    /**
     * Read in onCreate; a guest screen leaves the global not-logged-in flag as it was.
     */
    protected boolean allowGuest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.makeStatusBarTransparent(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_base);

        presenter = new ApiPresenter<>(this);
        // content_view is the slot in activity_base that holds the subclass's view.
        contentContainer=(FrameLayout)findViewById(R.id.content_view);
        contentContainer.addView(createContentView());

        MyApplication.isReConnection = false;
        if(!allowGuest){
            MyApplication.isNotLogin = false;
        }
        ActivityStack.pushActivity(this);
        // Binding must come after setContentView and addView, so the ids of both the base layout
        // and the content view can be found.
        ButterKnife.inject(this);
        mBaseRl.setFitsSystemWindows(!fullScreen);
        if (hasContent()) {
            mMultiplestatusview.showLoading();
        } else {
            mMultiplestatusview.showContent();
        }

        mFlBack.setOnClickListener(this);
        try {
            initViews(savedInstanceState);
        } catch (Exception e) {
            if (MyApplication.AppFlag != -1) {
                CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_error));
            }
            Logger.e(e);
        }
        // The redirect runs after initViews has already run, and the page view below is still
        // reported.
        if (MyApplication.AppFlag == -1) {
            redirectToSplash();
        }
        //埋点
        reportPageView();
    }

    private void reportPageView() {
        // The map is shared by the instance and reused, so old keys are cleared first.
        collectParams.clear();
        collectParams.put("platform", "android");
        collectParams.put("appName", "XiaobaoApp");
        collectParams.put("osCode", DeviceInfo.getAndroidId());
        collectParams.put("pageNo",this.getClass().getSimpleName());
        collectParams.put("dataNo","DataPlatform_AppPage_CommonPVUV");

        try{
            // deviceId becomes the base id alone, or base id plus "," plus suffix; a base of "A"
            // and a suffix of "B" give "A,B". Any exception stores an empty string.
            String deviceIdSuffix = DeviceIdProvider.create(CommonUtils.getAppContext()).getDeviceId();
            collectParams.put("deviceId",TextUtils.isEmpty(deviceIdSuffix)
                    ? CommonUtils.getDeviceId(CommonUtils.getAppContext())
                    : CommonUtils.getDeviceId(CommonUtils.getAppContext()) + "," + deviceIdSuffix);
        }catch (Exception e){
            Logger.e(e.getMessage());
            collectParams.put("deviceId","");
        }

        try{
            // When the user info or any level of it is null, the exception is caught and userId or
            // mobile is simply left out of the report.
            collectParams.put("userId",MyApplication.USERINFOBEAN.value.userMap.userId);
            collectParams.put("mobile",MyApplication.USERINFOBEAN.value.userMap.phone);
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
        // Request code 900001 identifies this report in the HTTP callbacks.
        presenter.postTrimmed("http://203.0.113.10:18092/dataplatform-data-collect-gateway-http-interface/jsonpDataCollect.do",900001,collectParams,ReInfoBean.class);
    }


    @Override
    public void onClick(View v) {
        // Only mFlBack gets this listener here, so the title-bar back button acts like the system
        // back key.
        onBackPressed();
    }

    //设置title
    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    private void redirectToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSucceed(int what, Response<Object> response) {
        mMultiplestatusview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_reconnection));
                onRetry();
            }
        });
        mMultiplestatusview.showError();
    }

    @Override
    public void onFailed(int what, Response<Object> response) {
        // no toast for the data collection requests
        if(!(response.request().url().equals("http://203.0.113.10:18092/dataplatform-data-collect-gateway-http-interface/jsonpDataCollect.do") || response.request().url().equals("http://203.0.113.10:18093/app-data-collect-gateway-http-interface/appDataReport.do"))) {
            CommonUtils.showToast(CommonUtils.getStringById(R.string.msg_net_miss));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade transitions replace the default animation on back and on finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending requests registered under the site's base address.
        RequestManager.getInstance().cancelAll("https://www.lending.example/");
        ActivityStack.removeActivity(this);
        // The tag map is app-wide, so destroying any screen clears it for all of them.
        MyApplication.getTagMap().clear();
        // The presenter is detached before the views are unbound, so late responses do not reach a
        // torn-down screen.
        presenter.detachView();
        ButterKnife.reset(this);
        super.onDestroy();
    }
}
