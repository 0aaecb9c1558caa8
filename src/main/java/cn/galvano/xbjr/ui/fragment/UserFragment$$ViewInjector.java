/*
 * Binds the user screen's layout views to UserFragment fields and wires their taps to the
 * fragment's handler methods. inject looks up each id in the source through the ButterKnife
 * finder, casts the view to the field's widget type and assigns it. For views that have a handler,
 * it also attaches a click listener that forwards the tap to the fragment. Taps go to six
 * handlers, and most of them reach gridOnClick, which tells the views apart by id. reset nulls the
 * same fields, so inject must run after the layout exists and before the fragment reads any field.
 */
package cn.galvano.xbjr.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.views.ScanScrollView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Holds only static methods, so the fragment calls inject and reset directly with itself as the
 * target.
 */
public class UserFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id stops injection at that point with an
   * error built from the description string. Fields assigned before that point stay set, and later
   * ones stay null. A view whose class does not match the cast fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final UserFragment target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so the listener
    // always goes on the same view that was just assigned to the field.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_user_total_assets, "field 'mLlTotalAssets' and method 'fundOnClick'");
    target.mLlTotalAssets = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The anonymous listener captures the final target and passes the tapped view on, which
          // is how fundOnClick tells total assets, balance and earnings apart by id.
          target.fundOnClick(p0);
        }
      });
    // A view bound only to a field gets no click listener here, so taps on it do nothing unless
    // the fragment adds a listener itself.
    target.mRlSetting = (RelativeLayout) finder.findRequiredView(source, R.id.fragment_user_rl_setting, "field 'mRlSetting'");
    // The borrow entry goes through gridOnClick, which checks login before it opens anything.
    view = finder.findRequiredView(source, R.id.fragment_user_tv_borrow, "field 'mTvBorrow' and method 'gridOnClick'");
    target.mTvBorrow = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    // The divider is cast to plain View, so any widget class used for it in the layout passes the
    // cast.
    target.mLineBorrow = (View) finder.findRequiredView(source, R.id.fragment_user_borrow_line, "field 'mLineBorrow'");
    view = finder.findRequiredView(source, R.id.fragment_user_balance, "field 'mLlBalance' and method 'fundOnClick'");
    target.mLlBalance = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.fundOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_vip, "field 'mLlVip' and method 'gridOnClick'");
    target.mLlVip = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_earnings, "field 'mLlEarnings' and method 'fundOnClick'");
    target.mLlEarnings = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.fundOnClick(p0);
        }
      });
    // These text views get no listener; refreshUserInfo in the fragment fills them from the stored
    // account data.
    target.mTvAmount = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_total_assets, "field 'mTvAmount'");
    target.mTvBalance = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_balance, "field 'mTvBalance'");
    target.mTvEarnings = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_earnings, "field 'mTvEarnings'");
    view = finder.findRequiredView(source, R.id.fragment_user_tv_needvote, "field 'mTvNeedVote' and method 'gridOnClick'");
    target.mTvNeedVote = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    target.mTvNeedCount = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_unvotecount, "field 'mTvNeedCount'");
    // The settings icon and the settings row are separate ids, and only the icon gets a click
    // handler.
    view = finder.findRequiredView(source, R.id.fragment_user_setting, "field 'mIvSetting' and method 'settingOnClick'");
    target.mIvSetting = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // settingOnClick takes no argument, so the tapped view is dropped here.
          target.settingOnClick();
        }
      });
    target.mIvVip = (ImageView) finder.findRequiredView(source, R.id.fragment_user_iv_vip, "field 'mIvVip'");
    target.mViewAsset = (LinearLayout) finder.findRequiredView(source, R.id.fragment_user_view_asset, "field 'mViewAsset'");
    target.mViewAsset2 = (RelativeLayout) finder.findRequiredView(source, R.id.fragment_user_view_asset2, "field 'mViewAsset2'");
    target.mViewIslogin = (View) finder.findRequiredView(source, R.id.fragment_user_view_islogin, "field 'mViewIslogin'");
    // Login and register both forward to loginOnClick, which branches on the tapped view's id.
    view = finder.findRequiredView(source, R.id.fragment_user_login, "field 'mTvLogin' and method 'loginOnClick'");
    target.mTvLogin = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.loginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_reg, "field 'mTvReg' and method 'loginOnClick'");
    target.mTvReg = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.loginOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_pay, "field 'mTvPay' and method 'gridOnClick'");
    target.mTvPay = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_calendar, "field 'mTvCalendar' and method 'gridOnClick'");
    target.mTvCalendar = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    target.mTvTimes = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_times, "field 'mTvTimes'");
    view = finder.findRequiredView(source, R.id.fragment_user_tv_welfare, "field 'mTvWelfare' and method 'gridOnClick'");
    target.mTvWelfare = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_record, "field 'mTvRecord' and method 'gridOnClick'");
    target.mTvRecord = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_invest, "field 'mTvInvest' and method 'gridOnClick'");
    target.mTvInvest = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    // The recommend entry has its own handler instead of gridOnClick, so it opens without a login
    // check.
    view = finder.findRequiredView(source, R.id.fragment_user_tv_recommend, "field 'mTvRecommend' and method 'recommendOnClick'");
    target.mTvRecommend = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.recommendOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_mye, "field 'mTvMye' and method 'gridOnClick'");
    target.mTvMye = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_bot, "field 'mTvBot' and method 'gridOnClick'");
    target.mTvBot = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    // The refresh layout and the scroll view are bound together so the fragment can turn
    // pull-to-refresh off while the scroll view is moving.
    target.mTwinklingRefreshLayout = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.fragment_user_twrefreshLayout, "field 'mTwinklingRefreshLayout'");
    target.mScanscrollview = (ScanScrollView) finder.findRequiredView(source, R.id.fragment_user_scanscrollview, "field 'mScanscrollview'");
    // The status bar spacer is bound like the other views; on API 23 and above the fragment later
    // changes its height.
    target.mStateBarFixer = (View) finder.findRequiredView(source, R.id.status_bar_fix, "field 'mStateBarFixer'");
    target.mTvInvestNum = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_invest_num, "field 'mTvInvestNum'");
    target.mTvWelfareNum = (TextView) finder.findRequiredView(source, R.id.fragment_user_tv_welfare_num, "field 'mTvWelfareNum'");
    // The four ids from here to the end are bound to a handler only, with no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fragment_user_tv_auto, "method 'gridOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_visibility, "method 'gridOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_tv_encashment, "method 'gridOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gridOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_user_msg, "method 'msgOnClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // msgOnClick takes no argument, so the tapped view is dropped here as well.
          target.msgOnClick();
        }
      });
  }

  /**
   * Clears each field that inject assigned, and the two lists hold the same 33 fields. Listeners
   * already set on the views are left in place. inject must run again before the fragment uses any
   * field.
   */
  public static void reset(UserFragment target) {
    target.mLlTotalAssets = null;
    target.mRlSetting = null;
    target.mTvBorrow = null;
    target.mLineBorrow = null;
    target.mLlBalance = null;
    target.mLlVip = null;
    target.mLlEarnings = null;
    target.mTvAmount = null;
    target.mTvBalance = null;
    target.mTvEarnings = null;
    target.mTvNeedVote = null;
    target.mTvNeedCount = null;
    target.mIvSetting = null;
    target.mIvVip = null;
    target.mViewAsset = null;
    target.mViewAsset2 = null;
    target.mViewIslogin = null;
    target.mTvLogin = null;
    target.mTvReg = null;
    target.mTvPay = null;
    target.mTvCalendar = null;
    target.mTvTimes = null;
    target.mTvWelfare = null;
    target.mTvRecord = null;
    target.mTvInvest = null;
    target.mTvRecommend = null;
    target.mTvMye = null;
    target.mTvBot = null;
    target.mTwinklingRefreshLayout = null;
    target.mScanscrollview = null;
    target.mStateBarFixer = null;
    target.mTvInvestNum = null;
    target.mTvWelfareNum = null;
  }
}
