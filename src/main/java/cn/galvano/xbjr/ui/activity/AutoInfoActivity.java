/*
 * Shows the automatic-bidding authorization screen by inflating the shared investment-management
 * layout, setting the title and placing an AuthInfoPagerFragment in its container; the data
 * callback and retry are left empty.
 */
package cn.galvano.xbjr.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.fragment.AuthInfoPagerFragment;

/**
 * 自动投标授权
 */
public class AutoInfoActivity extends BaseActivity {

	@Override
	public void onData(int what, Object response) {
		
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setTitleText("自动投标授权");	
		
		// Adds a new AuthInfoPagerFragment into the shared investment-management container
		// unless a restored fragment is already there.
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentById(R.id.act_investmanage_container) == null) {
			AuthInfoPagerFragment fragment = new AuthInfoPagerFragment();
			fm.beginTransaction()
			.add(R.id.act_investmanage_container, fragment)
			.show(fragment)
			.commit();
		}
	}

	/**
	 * The inflated layout must contain act_investmanage_container, because initViews looks up and
	 * fills that id.
	 */
	@Override protected View createContentView() { return View.inflate(this, R.layout.activity_investmanage, null); }
	@Override public void onRetry() {}
	@Override protected boolean hasContent() {return false;}

}
