/*
 * Shows a four-page pager whose page is chosen by a bottom radio group, and it sends the user to
 * the splash screen while the app flag is still unset. Checking a radio button runs
 * TabCheckListener, which maps the button id to a page index and moves the pager. The "indexType"
 * extra, read at creation and again in onNewIntent, picks the starting tab. The back key needs two
 * presses within two seconds to quit, and a weakly held handler resets the pending state.
 */
package cn.galvano.xbjr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.galvano.xbjr.callback.ApiPresenter;
import cn.galvano.xbjr.model.net.HomeInfoBean;
import cn.galvano.xbjr.ui.ActivityStack;
import cn.galvano.xbjr.ui.adapter.FragmentListAdapter;
import cn.galvano.xbjr.ui.activity.SplashActivity;
import cn.galvano.xbjr.ui.fragment.HomeFragment;
import cn.galvano.xbjr.ui.fragment.InvestListFragment;
import cn.galvano.xbjr.ui.fragment.UserFragment;
import cn.galvano.xbjr.ui.fragment.discover.DiscoverFragment;
import cn.galvano.xbjr.ui.views.NoScrollViewPager;
import cn.galvano.xbjr.utils.CommonUtils;

import com.tencent.stat.StatService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class MainActivity extends AppCompatActivity {

    private ApiPresenter presenter;

    @InjectView(R.id.act_main_viewpager)
    NoScrollViewPager mViewPager;
    //底部tab
    @InjectView(R.id.act_rb_home)
    RadioButton mRbHome;

    @InjectView(R.id.act_rb_invest)
    RadioButton mRbInvest;

    @InjectView(R.id.act_rb_user)
    RadioButton mRbUser;

    @InjectView(R.id.act_rg_tabs)
    RadioGroup mRgTabs;
    /**
     * The order here sets the page indices 0 to 3 that TabCheckListener and the indexType extra
     * both use.
     */
    public List<Fragment> fragments;
    private int currentIndex;
    private HomeInfoBean homeBean;
    /**
     * Holds a tab index as a string, "0" to "3", taken from the launching intent.
     */
    private String indexType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_main);
        // -1 is the initial value of AppFlag, so the splash screen takes over while it is
        // unchanged; the setup below still runs after finish() is requested.
        if (MyApplication.AppFlag == -1) {
            startSplashActivity();
        }
        ActivityStack.pushActivity(this);
        // Injection must follow setContentView so the ids resolve, and must come before initViews,
        // which uses mRgTabs and mViewPager.
        ButterKnife.inject(this);
        initViews();
    }


    private void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the radio group is checked here; the pager follows through the listener. Any value
        // other than "0" to "3" is ignored.
        indexType = intent.getStringExtra("indexType");
        if (!TextUtils.isEmpty(indexType)) {
            switch (indexType) {
                case "0":
                    mRgTabs.check(R.id.act_rb_home);
                    break;
                case "1":
                    mRgTabs.check(R.id.act_rb_invest);
                    break;
                case "2":
                    mRgTabs.check(R.id.act_rb_discover);
                    break;
                case "3":
                    mRgTabs.check(R.id.act_rb_user);
                    break;
                default:
                    break;
            }
        }
    }

    public void initViews() {
        presenter = new ApiPresenter<>();
        indexType = getIntent().getStringExtra("indexType");
        Bundle extras = getIntent().getExtras();
        // If there is no "homebean" parcel, homeBean stays null and getHomeBean returns null.
        if (extras != null && extras.getParcelable("homebean") != null) {
            homeBean = extras.getParcelable("homebean");
        }
        mRgTabs.setOnCheckedChangeListener(new TabCheckListener());
        mRgTabs.check(R.id.act_rb_home);
        //初始化viewPager的fragments
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new InvestListFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new UserFragment());
        mViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // With four pages, a limit of 4 keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(4);//缓存4个fragment
        if (!TextUtils.isEmpty(indexType)) {
            // parseInt throws on a non-numeric extra. The bounds check only guards the tabIds
            // lookup; for example "2" shows page 2 and checks act_rb_discover.
            int index = Integer.parseInt(indexType);
            mViewPager.setCurrentItem(index);
            int[] tabIds = {R.id.act_rb_home, R.id.act_rb_invest, R.id.act_rb_discover, R.id.act_rb_user};
            if (index >= 0 && index < tabIds.length) {
                mRgTabs.check(tabIds[index]);
            }
        }
    }

    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id that is not listed leaves currentIndex as it was, so the pager is set back to
            // the previous page.
            switch (checkedId) {
                case R.id.act_rb_home:
                    currentIndex = 0;
                    break;
                case R.id.act_rb_invest:
                    // Each time the invest tab is checked, a "mainInvest" event with main=OK is
                    // sent to the statistics service.
                    Properties properties = new Properties();
                    properties.setProperty("main", "OK");
                    StatService.trackCustomKVEvent(MainActivity.this, "mainInvest", properties);
                    currentIndex = 1;
                    break;
                case R.id.act_rb_discover:
                    currentIndex = 2;
                    break;
                case R.id.act_rb_user:
                    currentIndex = 3;
                    break;
            }
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * 获取首页数据
     */
    public HomeInfoBean getHomeBean() {
        return homeBean;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed, and only the first ACTION_DOWN (repeat count 0) counts as
        // a press, so key repeats and the key release do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitOnDoubleBack();
                return true;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Stays true for the two seconds after a first back press; the handler message clears it.
     */
    private boolean exitPending = false;

    private Handler handler = new MainActivityHandler(this);

    /**
     * The handler is static and holds the activity weakly, so a delayed message still pending does
     * not keep a finished activity alive. Any message it receives clears exitPending.
     */
    private static class MainActivityHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public MainActivityHandler(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.exitPending = false;
            }
        }
    }

    /**
     * A press at t=0 shows the toast and schedules the reset for t=2000 ms. A second press at
     * t=1500 finishes and exits the process, while a press at t=2500 just shows the toast again.
     */
    private void exitOnDoubleBack() {
        if (!exitPending) {
            exitPending = true;
            CommonUtils.showToast("再按一次退出程序");
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }

    }

}
