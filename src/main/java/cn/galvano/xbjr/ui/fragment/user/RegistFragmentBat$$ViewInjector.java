/*
 * Connects the widgets of RegistFragmentBat to its fields and disconnects them again. inject looks
 * up each widget by resource id in source through the finder and casts it to the field's type.
 * reset sets every one of those fields back to null. The two methods are meant to be called as a
 * pair: inject once the fragment's layout exists, and reset when that layout goes away.
 */
package cn.galvano.xbjr.ui.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

// Generated code from Butter Knife. Do not modify!
public class RegistFragmentBat$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id makes Butter Knife throw an
   * IllegalStateException whose message includes the quoted field description. A widget of the
   * wrong class fails at the cast with a ClassCastException. Either way the fields assigned before
   * the failure stay set and the rest stay null.
   */
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.fragment.user.RegistFragmentBat target, Object source) {
    target.mIvRegname = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_regname, "field 'mIvRegname'");
    target.mRegPhoneNum = (EditText) finder.findRequiredView(source, R.id.fragment_reg_username, "field 'mRegPhoneNum'");
    target.mIvChecknum = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_checknum, "field 'mIvChecknum'");
    target.mCheckNum = (EditText) finder.findRequiredView(source, R.id.fragment_reg_checknum, "field 'mCheckNum'");
    target.mRequestCode = (TextView) finder.findRequiredView(source, R.id.fragment_reg_requestCode, "field 'mRequestCode'");
    target.mIvRepwd = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_repwd, "field 'mIvRepwd'");
    target.mRepassword = (EditText) finder.findRequiredView(source, R.id.fragment_reg_password, "field 'mRepassword'");
    target.mBtnRegist = (TextView) finder.findRequiredView(source, R.id.fragment_reg_btn_regist, "field 'mBtnRegist'");
    // The protocol id is looked up only once and the same View is stored in both mBtnProtocol and
    // mTvProtocol. The two fields therefore always refer to one widget.
    View view = finder.findRequiredView(source, R.id.fragment_reg_btn_protocol, "field 'mBtnProtocol' and field 'mTvProtocol'");
    target.mBtnProtocol = (TextView) view;
    target.mTvProtocol = (TextView) view;
    target.mIvCheck = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_check, "field 'mIvCheck'");
    target.mCheckIvNum = (EditText) finder.findRequiredView(source, R.id.fragment_reg_checkivnum, "field 'mCheckIvNum'");
    target.mEtRefereeuser = (EditText) finder.findRequiredView(source, R.id.fragment_reg_refereeuser, "field 'mEtRefereeuser'");
    target.mRequestivcode = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_requestivcode, "field 'mRequestivcode'");
    target.mIvLine1 = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_line1, "field 'mIvLine1'");
    target.mIvLine2 = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_line2, "field 'mIvLine2'");
    target.mIvLine3 = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_line3, "field 'mIvLine3'");
    target.mIvLine4 = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_line4, "field 'mIvLine4'");
    target.mIvLine5 = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_line5, "field 'mIvLine5'");
    target.mIvRefereeuser = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_refereeuser, "field 'mIvRefereeuser'");
    target.mLlCheck = (LinearLayout) finder.findRequiredView(source, R.id.fragment_reg_btn_check, "field 'mLlCheck'");
    target.mIvCheckProtocol = (ImageView) finder.findRequiredView(source, R.id.fragment_reg_iv_protocol, "field 'mIvCheckProtocol'");
    target.mTvFx = (TextView) finder.findRequiredView(source, R.id.fragment_reg_btn_fx, "field 'mTvFx'");
  }

  /**
   * Nulls exactly the fields that inject assigns, including both protocol aliases, so the fragment
   * keeps no references to widgets after its layout is gone.
   */
  public static void reset(cn.galvano.xbjr.ui.fragment.user.RegistFragmentBat target) {
    target.mIvRegname = null;
    target.mRegPhoneNum = null;
    target.mIvChecknum = null;
    target.mCheckNum = null;
    target.mRequestCode = null;
    target.mIvRepwd = null;
    target.mRepassword = null;
    target.mBtnRegist = null;
    target.mBtnProtocol = null;
    target.mTvProtocol = null;
    target.mIvCheck = null;
    target.mCheckIvNum = null;
    target.mEtRefereeuser = null;
    target.mRequestivcode = null;
    target.mIvLine1 = null;
    target.mIvLine2 = null;
    target.mIvLine3 = null;
    target.mIvLine4 = null;
    target.mIvLine5 = null;
    target.mIvRefereeuser = null;
    target.mLlCheck = null;
    target.mIvCheckProtocol = null;
    target.mTvFx = null;
  }
}
