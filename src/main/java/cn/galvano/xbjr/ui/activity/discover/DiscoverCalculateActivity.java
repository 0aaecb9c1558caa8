/*
 * Shows the member's three reward packs (birthday, monthly, level) as buttons, loads which of them
 * are still claimable, and claims one on tap. Request code 0 fetches the status into
 * CalculateBean. Codes 1, 2 and 3 claim the birthday, monthly and level pack and return
 * ReInfoBean, and onData branches on that code. onViewClicked reads the boolean fields set while
 * handling code 0 to decide whether to send a claim.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CalculateBean;
import cn.galvano.xbjr.model.net.ReInfoBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.utils.CommonUtils;

import java.util.Map;

public class DiscoverCalculateActivity extends BaseActivity<Object> {

	@InjectView(R.id.act_calculate_birthday)
	TextView mTvBirthday;
	@InjectView(R.id.act_calculate_welfare)
	TextView mTvWelfare;
	@InjectView(R.id.act_calculate_greet)
	TextView mTvGreet;

	/**
	 * 生日礼包是否可以立即领取（在生日期间且尚未领取）
	 */
	private boolean birthdayPackEnabled;
	/*
	 不在生日期间且生日礼包尚未领取
	 */
	private boolean birthdayPackUnclaimed;
	/**
	 * 每月福利是否可以领？
	 */
	private boolean welfarePackClaimable;
	/**
	 * 会员等级礼包是否可以领？
	 */
	private boolean greetPackClaimable;

	@Override
	public void onRetry() {
		// Request code 0 is the status query, and onData casts its result to
		// CalculateBean.
		presenter.post("https://www.app.example/app/vip/user/queryVipUserIndexInfo", 0, null, CalculateBean.class);

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setTitleText("特权奖励");
		// Only members with viplevel above 1 load the status. Otherwise no request is sent, the
		// three flags stay false, and taps on the monthly and level buttons send nothing.
		if(MyApplication.USERINFOBEAN.value .userMap.viplevel>1){
			mMultiplestatusview.showLoading();
			onRetry();
		}

	}

	@Override
	public void onData(int method, Object obj) {

		if(method==0) {
			CalculateBean bean = ((CalculateBean) obj);
			if (!bean.ok) {
				mMultiplestatusview.showContent();
				CommonUtils.showToast("加载失败");
				return;
			}
			// A pack counts as unclaimed when its key (1 birthday, 2 monthly, 3 level) maps to
			// null; any stored value means claimed. Example: inBirthDay true and a map of {2=true}
			// makes birthday and level claimable and monthly not.
			Map<Integer, Boolean> welfareMap=bean.value.packs.welfare;
			//生日礼包是否可以立即领取（在生日期间且尚未领取）
			birthdayPackEnabled = bean.value.packs.inBirthDay && welfareMap.get(1)==null;
			//每月福利是否可以领？
			welfarePackClaimable = welfareMap.get(2)==null;
			//会员等级礼包是否可以领？
			greetPackClaimable = welfareMap.get(3)==null;

			mTvBirthday.setBackgroundResource(birthdayPackEnabled ? R.drawable.shape_makebcoin_btn : R.drawable.shape_button_gray);
			//不在生日期间且生日礼包尚未领取
						birthdayPackUnclaimed = !bean.value.packs.inBirthDay && welfareMap.get(1)==null;
						// Outside the birthday an unclaimed pack reads 领取 but keeps the gray
						// background and white text, because birthdayPackEnabled is false.
						if(birthdayPackUnclaimed) {
							mTvBirthday.setText("领取");
						}else{
								mTvBirthday.setText(birthdayPackEnabled?"立即领取":"已领取");
						}
						mTvBirthday.setTextColor(birthdayPackEnabled ? getResources().getColor(R.color.brown) : getResources().getColor(R.color.white));

						//每月福利
						mTvWelfare.setBackgroundResource(welfarePackClaimable ? R.drawable.shape_makebcoin_btn : R.drawable.shape_button_gray);

						mTvWelfare.setText(welfarePackClaimable?"立即领取":"已领取");
						mTvWelfare.setTextColor(welfarePackClaimable ? getResources().getColor(R.color.brown) : getResources().getColor(R.color.white));
						//会员等级礼包
						mTvGreet.setBackgroundResource( greetPackClaimable ? R.drawable.shape_makebcoin_btn : R.drawable.shape_button_gray);
						mTvGreet.setText(greetPackClaimable?"立即领取":"已领取");
						mTvGreet.setTextColor(greetPackClaimable ? getResources().getColor(R.color.brown) : getResources().getColor(R.color.white));
						mMultiplestatusview.showContent();
					}else{
						// Any code other than 0 is taken as a claim reply. String concatenation
						// turns a null msg into the text null.
						ReInfoBean bean = ((ReInfoBean) obj);
						if(!bean.ok){
							//领取失败
							CommonUtils.showToast(""+bean.msg);
							return;
						}
						// A successful claim only restyles the matching button as claimed; the
						// claimable flags keep their earlier values.
						switch (method){
							case 1:

								mTvBirthday.setBackgroundResource(R.drawable.shape_button_gray);

								mTvBirthday.setText("已领取");
								mTvBirthday.setTextColor(getResources().getColor(R.color.white));
								break;

							case 2:
								
								mTvWelfare.setBackgroundResource( R.drawable.shape_button_gray);
								
								mTvWelfare.setText("已领取");
								mTvWelfare.setTextColor( getResources().getColor(R.color.white));
								break;
							case 3:
								mTvGreet.setBackgroundResource( R.drawable.shape_button_gray);
								
								mTvGreet.setText("已领取");
								mTvGreet.setTextColor(getResources().getColor(R.color.white));
								break;

							default:
								break;
						}
						CommonUtils.showToast("领取成功!");
					}
	}

	@Override
	protected View createContentView() {
		return View.inflate(this, R.layout.activity_calculate, null);
	}

	@Override
	protected boolean hasContent() {
		return false;
	}

	@OnClick({R.id.act_calculate_birthday, R.id.act_calculate_welfare, R.id.act_calculate_greet})
	public void onViewClicked(View view) {

		switch (view.getId()) {
			case R.id.act_calculate_birthday:
								if(birthdayPackUnclaimed||!birthdayPackEnabled) {
								}
								// The birthday claim is posted on every tap, whatever the flags
								// hold.
								presenter.post("https://www.app.example/app/vip/user/doBirthdayPacks", 1, null, ReInfoBean.class);
								break;
			case R.id.act_calculate_welfare:
								// The monthly and level claims are posted only while their flag is
								// true, with request codes that match the cases in onData.
								if(welfarePackClaimable) {
									presenter.post("https://www.app.example/app/vip/user/doEveryMonthPacks", 2, null, ReInfoBean.class);

								}
								break;
			case R.id.act_calculate_greet:
								if(greetPackClaimable) {
									presenter.post("https://www.app.example/app/vip/user/doVipLevelPacks", 3, null, ReInfoBean.class);
								}
								break;


		}
	}
}
