/*
 * Shows the help home page: a list of help articles and six category buttons, each opening that
 * category's help types. initViews creates six empty buckets, posts one index request and wires
 * the list. onData fills the article list and sorts help types into the buckets by sysHelpId.
 * onViewClicked then hands the chosen bucket and the button's label to HelpInfoActivity, while
 * onSearchClicked opens HelpSearchActivity at the search bar's position.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.HelpIndexBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHelpActivity extends BaseActivity {

	@InjectView(R.id.act_help_newuser)
	Button mNewuser;
	@InjectView(R.id.act_help_manage)
	Button mManage;
	@InjectView(R.id.act_help_vip)
	Button mVip;
	@InjectView(R.id.act_help_appreciation)
	Button mAppreciation;
	@InjectView(R.id.act_help_safety)
	Button mSafety;
	@InjectView(R.id.act_help_other)
	Button mOther;
	@InjectView(R.id.act_help_recyclerview)
	RecyclerView mRecyclerview;
	@InjectView(R.id.act_help_search)
	RelativeLayout mSearch;
	private List<HelpIndexBean.ValueEntity.HelpDetailListEntity> helpDetails = new ArrayList<>();
	private com.chad.library.adapter.base.BaseQuickAdapter<HelpIndexBean.ValueEntity.HelpDetailListEntity, BaseViewHolder> adapter;
	/**
	 * Bucket i holds the help types whose sysHelpId is i + 1, matching the six category buttons in
	 * order.
	 */
	private ArrayList<ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity>> helpTypeGroups = new ArrayList<>();

	@Override
	public void onRetry() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setTitleText("会员帮助");
		//初始化帮助信息集合
		for (int i = 0; i < 6; i++) {

			// The six buckets must exist before onData or a button tap indexes them. A tap made
			// before data arrives passes an empty bucket.
			helpTypeGroups.add(new ArrayList<HelpIndexBean.ValueEntity.HelpTypeListEntity>());
		}
		presenter.post("https://www.app.example/app/cms/help/queryIndex", 0, null, HelpIndexBean.class);
		adapter = new com.chad.library.adapter.base.BaseQuickAdapter<HelpIndexBean.ValueEntity.HelpDetailListEntity, BaseViewHolder>(R.layout.item_help, helpDetails) {
			@Override
			protected void convert(BaseViewHolder helper, HelpIndexBean.ValueEntity.HelpDetailListEntity item) {
				helper.setText(R.id.item_help_detailtitle, item.name);
			}


		};
		mRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
			@Override
			public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
				// collectParams is shared, so it is cleared before each use; the article id is
				// passed as a string.
				collectParams.clear();
				collectParams.put("title", "会员帮助");
				collectParams.put("id",""+helpDetails.get(position).id);
				CommonUtils.startActivityWithExtras(DiscoverHelpActivity.this, HelpDetailActivity.class, collectParams);

			}
		});
		mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerview.setAdapter(adapter);
	}

	@Override
	public void onData(int method, Object obj) {
		final HelpIndexBean bean = (HelpIndexBean) obj;
		if(!bean.ok) {
			mMultiplestatusview.showContent();
			CommonUtils.showToast("加载失败");
			return;
		}
		mMultiplestatusview.showContent();
		// Items are appended, so a second successful reply would list the articles twice.
		helpDetails.addAll(bean.value.helpDetailList);
		adapter.notifyDataSetChanged();

		for (HelpIndexBean.ValueEntity.HelpTypeListEntity helpType : bean.value.helpTypeList) {
								// A sysHelpId of 3 lands in index 2, the VIP button's bucket. An
								// id outside 1 to 6 throws IndexOutOfBoundsException.
								helpTypeGroups.get(helpType.sysHelpId - 1).add(helpType);
							}
//客户端手动修改该帮助分类的标题
				if (helpTypeGroups.get(1).size() > 2) {
				HelpIndexBean.ValueEntity.HelpTypeListEntity helpType= helpTypeGroups.get(1).get(2);
				// Category 2 (index 1) is renamed only when it has at least three types. The
				// entry is changed in place, so the set below stores the same object again.
				helpType.helpTypeName="华兴E账户";
				helpTypeGroups.get(1).set(2,helpType);
				}
	}


	@Override
	protected View createContentView() {
		return View.inflate(this, R.layout.activity_help, null);
	}

	@Override
	protected boolean hasContent() {
		return true;
	}

	@OnClick({R.id.act_help_newuser, R.id.act_help_manage, R.id.act_help_vip, R.id.act_help_appreciation, R.id.act_help_safety, R.id.act_help_other})
	public void onViewClicked(View view) {
		// The buttons map in order to sysHepId 1 to 6. The initial 0 is never kept, because only
		// these six ids are routed here.
		int sysHepId = 0;
		switch (view.getId()) {
			case R.id.act_help_newuser:
				sysHepId = 1;
				break;
			case R.id.act_help_manage:
				sysHepId = 2;
				break;
			case R.id.act_help_vip:
				sysHepId = 3;
				break;
			case R.id.act_help_appreciation:
				sysHepId = 4;
				break;
			case R.id.act_help_safety:
				sysHepId = 5;
				break;
			case R.id.act_help_other:
				sysHepId = 6;
				break;
		}
		Intent intent = new Intent(DiscoverHelpActivity.this, HelpInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("list", helpTypeGroups.get(sysHepId - 1));
		// The title is the clicked button's own text, read back through its id.
		bundle.putString("title", "" + ((TextView) findViewById(view.getId())).getText().toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.act_help_search)
	public void onSearchClicked(View view) {
		Intent intent = new Intent(DiscoverHelpActivity.this, HelpSearchActivity.class);
		// The search bar's on-screen coordinates are sent as extras x and y, and
		// overridePendingTransition(0, 0) turns off the default window animation for this switch.
		int[] location = new int[2];
		mSearch.getLocationOnScreen(location);
		intent.putExtra("x", location[0]);
		intent.putExtra("y", location[1]);
		startActivity(intent);
		DiscoverHelpActivity.this.overridePendingTransition(0, 0);

	}
}
