/*
 * Hosts the help category pager. It reads the list of help types and the title from the launching
 * intent, sets the title bar and, only on a fresh start, adds a HelpPagerFragment built from them
 * into the container. On recreation the savedInstanceState check skips the add, because the
 * fragment manager restores the existing fragment, so no duplicate pager is stacked. onData and
 * onRetry are empty, and the activity posts no request of its own.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.discover.HelpPagerFragment;

import java.util.ArrayList;

/**
 * 帮助界面
 */

public class HelpInfoActivity extends BaseActivity {
    private ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity> helpTypes;

    @Override
    public void onData(int tag, Object data) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getExtras is dereferenced directly, so callers must always supply the list and title
        // extras.
        helpTypes = getIntent().getExtras().getParcelableArrayList("list");
        String string = getIntent().getExtras().getString("title");
        setTitleText(string);
        if (savedInstanceState == null) {
            HelpPagerFragment helpPagerFragment = HelpPagerFragment.newInstance(helpTypes, string);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.act_helpinfo_container, helpPagerFragment).show(helpPagerFragment).commit();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_helpinfo, null);
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
