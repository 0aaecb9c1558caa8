/*
 * Binds the settings screen's views onto SettingActivity's fields and routes their clicks to one
 * handler. inject first binds the base class's views, then looks up each id in source. It casts
 * each result to the field's type and, for ten of them, attaches a listener that passes the
 * clicked view to target.onclickRl. reset undoes the field half of that work after the base reset.
 * inject must run before the activity touches any of these fields, and reset leaves them all null.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

public class SettingActivity$$ViewInjector {
    /**
     * Binds the base class first, then this class's own fields; the Finder decides how an id is
     * looked up in source.
     */
    public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
        // Fills the views declared by BaseActivity before the subclass's own fields, since
        // SettingActivity extends it.
        BaseActivity$$ViewInjector.inject(finder, target, source);

        // The last argument is the description findRequiredView reports when the id is absent from
        // source, so a layout missing any of these ids fails during injection rather than later
        // with a null field.
        target.mIdentification = (TextView) finder.findRequiredView(source, R.id.act_setting_identification, "field 'mIdentification'");
        // view is reused for every entry that needs both a field and a click listener, so the same
        // lookup serves the cast and the listener.
        View view = finder.findRequiredView(source, R.id.act_setting_rl_identification, "field 'mRlIdentification' and method 'onclickRl'");
        target.mRlIdentification = (RelativeLayout) view;
        // Each listener forwards the clicked view unchanged; onclickRl tells the ten sources apart
        // only by view.getId().
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        target.mAccount = (TextView) finder.findRequiredView(source, R.id.act_setting_account, "field 'mAccount'");
        view = finder.findRequiredView(source, R.id.act_setting_rl_account, "field 'mRlAccount' and method 'onclickRl'");
        target.mRlAccount = (RelativeLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        target.mName = (TextView) finder.findRequiredView(source, R.id.act_setting_name, "field 'mName'");
        // The name row gets a field but no listener, like the identity, gesture and finger rows
        // below; clicks on them are not routed to onclickRl by this method.
        target.mRlName = (RelativeLayout) finder.findRequiredView(source, R.id.act_setting_rl_name, "field 'mRlName'");
        view = finder.findRequiredView(source, R.id.act_setting_phone_num, "field 'mPhoneNum' and method 'onclickRl'");
        target.mPhoneNum = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.act_setting_phone_pwd, "field 'mPhonePwd' and method 'onclickRl'");
        target.mPhonePwd = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.act_setting_gesture, "field 'mPhoneGesture' and method 'onclickRl'");
        // For a Switch, the click listener runs after the switch has toggled itself, so onclickRl
        // sees the new checked state.
        target.mPhoneGesture = (Switch) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.act_setting_versions_check, "field 'mVersionsCheck' and method 'onclickRl'");
        target.mVersionsCheck = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.act_setting_versions_current, "field 'mVersionsCurrent' and method 'onclickRl'");
        target.mVersionsCurrent = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        target.mIdentity = (TextView) finder.findRequiredView(source, R.id.act_setting_identity, "field 'mIdentity'");
        view = finder.findRequiredView(source, R.id.act_setting_regesture, "field 'mRegesture' and method 'onclickRl'");
        target.mRegesture = (TextView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        target.mRlIdentity = (RelativeLayout) finder.findRequiredView(source, R.id.act_setting_rl_identity, "field 'mRlIdentity'");
        target.mRlGesture = (RelativeLayout) finder.findRequiredView(source, R.id.act_setting_rl_gesture, "field 'mRlGesture'");
        // The finger switch sits inside mRlFinger, which initViews hides when fingerprint is
        // unavailable, so this listener is then unreachable.
        view = finder.findRequiredView(source, R.id.act_setting_finger, "field 'mSwFinger' and method 'onclickRl'");
        target.mSwFinger = (Switch) view;
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
        target.mRlFinger = (RelativeLayout) finder.findRequiredView(source, R.id.act_setting_rl_finger, "field 'mRlFinger'");
        // The logout view is looked up only to attach its listener; no field holds it, so reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.act_setting_logout, "method 'onclickRl'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(
                        View p0
                ) {
                    target.onclickRl(p0);
                }
            });
    }

    /**
     * Clears the seventeen field references after the base reset; the listeners stay attached to
     * the views, only the activity's references are dropped.
     */
    public static void reset(SettingActivity target) {
        BaseActivity$$ViewInjector.reset(target);

        target.mIdentification = null;
        target.mRlIdentification = null;
        target.mAccount = null;
        target.mRlAccount = null;
        target.mName = null;
        target.mRlName = null;
        target.mPhoneNum = null;
        target.mPhonePwd = null;
        target.mPhoneGesture = null;
        target.mVersionsCheck = null;
        target.mVersionsCurrent = null;
        target.mIdentity = null;
        target.mRegesture = null;
        target.mRlIdentity = null;
        target.mRlGesture = null;
        target.mSwFinger = null;
        target.mRlFinger = null;
    }
}
