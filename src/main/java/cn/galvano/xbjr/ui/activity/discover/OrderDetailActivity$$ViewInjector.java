/*
 * Binds every view OrderDetailActivity declares with @InjectView, casting each found view to its
 * field's widget type, and installs the click listeners its @OnClick methods expect. The two
 * address rows and the submit button forward to onLocationClicked, while the minus and plus icons
 * forward to onViewClicked, each passing the clicked view so the handler can switch on its id.
 * reset clears the base bindings first and then nulls each field, so the activity holds no view
 * references after teardown.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class OrderDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.OrderDetailActivity target, Object source) {
    // Base activity views are bound before the subclass fields, matching the order reset uses.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Each lookup fails with the quoted description if the id is missing from source, so a layout
    // lacking any of these views fails at binding time rather than on later use.
    view = finder.findRequiredView(source, R.id.act_order_location_rl, "field 'mLocationRl' and method 'onLocationClicked'");
    target.mLocationRl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLocationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_order_ll_info, "field 'mLlInfo'");
    target.mLlInfo = (LinearLayout) view;
    // This row shares onLocationClicked with act_order_location_rl; that handler treats both ids
    // in one case and passes the clicked id on to the next screen.
    view = finder.findRequiredView(source, R.id.act_order_location_add, "field 'mLocationAdd' and method 'onLocationClicked'");
    target.mLocationAdd = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLocationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_order_areatype_rl, "field 'mRlAreatype'");
    target.mRlAreatype = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.act_order_img, "field 'mShopImg'");
    target.mShopImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.act_order_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_remainednum, "field 'mRemainednum'");
    target.mRemainednum = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_score, "field 'mScore'");
    target.mScore = (TextView) view;
    // Minus and plus share one target; onViewClicked decides from the view id whether to decrement
    // or increment the quantity.
    view = finder.findRequiredView(source, R.id.act_order_reduce, "field 'mReduce' and method 'onViewClicked'");
    target.mReduce = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_order_sum, "field 'mSum'");
    target.mSum = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_location_userinfo, "field 'mUserInfo'");
    target.mUserInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_location_address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_add, "field 'mAdd' and method 'onViewClicked'");
    target.mAdd = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.act_order_money, "field 'mMoney'");
    target.mMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_order_tv_info, "field 'mTvInfo'");
    target.mTvInfo = (TextView) view;
    // The same EditText serves as either a phone input or a free-text note, depending on what
    // onData decides.
    view = finder.findRequiredView(source, R.id.act_order_et_info, "field 'mEtInfo'");
    target.mEtInfo = (EditText) view;
    // Submit is routed to onLocationClicked rather than to a separate method; its case in that
    // switch sends the exchange request.
    view = finder.findRequiredView(source, R.id.act_order_submit, "field 'mSubmit' and method 'onLocationClicked'");
    target.mSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onLocationClicked(p0);
        }
      });
  }

  public static void reset(cn.galvano.xbjr.ui.activity.discover.OrderDetailActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mLocationRl = null;
    target.mLlInfo = null;
    target.mLocationAdd = null;
    target.mRlAreatype = null;
    target.mShopImg = null;
    target.mTitle = null;
    target.mRemainednum = null;
    target.mScore = null;
    target.mReduce = null;
    target.mSum = null;
    target.mUserInfo = null;
    target.mAddress = null;
    target.mAdd = null;
    target.mMoney = null;
    target.mTvInfo = null;
    target.mEtInfo = null;
    target.mSubmit = null;
  }
}
