/*
 * Binds the security-check screen's views to the fields of a SecurityActivity and routes its
 * clicks. inject first runs the BaseActivity binder so inherited fields are set. It then looks
 * each view up by id and casts it to the field's type. For the image-code picture, the SMS-code
 * button and the submit button, it also installs a listener that passes the clicked view to
 * onViewClicked, which tells them apart by id. reset works in the same order, base first, then
 * nulls each bound field.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class SecurityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.SecurityActivity target, Object source) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.inject(finder, target, source);
        target.mIvCheck = (ImageView) finder.findRequiredView(source, R.id.act_security_iv_check, "field 'mIvCheck'");
        target.mCheckivNum = (EditText) finder.findRequiredView(source, R.id.act_security_checkivnum, "field 'mCheckivNum'");
        // The quoted text names the field and method that need this view. findRequiredView puts it
        // in the error it raises when the layout lacks the id, so a missing view fails at bind
        // time instead of later.
        View view = finder.findRequiredView(source, R.id.act_security_requestivcode, "field 'mRequestivcode' and method 'onViewClicked'");
        target.mRequestivcode = (ImageView) view;
        // All three listeners call the same onViewClicked with the view, so another clickable view
        // added here also needs a matching id case there.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        target.mIvChecknum = (ImageView) finder.findRequiredView(source, R.id.act_security_iv_checknum, "field 'mIvChecknum'");
        target.mChecknum = (EditText) finder.findRequiredView(source, R.id.act_security_checknum, "field 'mChecknum'");
        view = finder.findRequiredView(source, R.id.act_security_requestCode, "field 'mRequestCode' and method 'onViewClicked'");
        target.mRequestCode = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.act_security_btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.onViewClicked(v);
                    }
                });
    }

    public static void reset(cn.galvano.xbjr.ui.activity.discover.SecurityActivity target) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.reset(target);
        target.mIvCheck = null;
        target.mCheckivNum = null;
        target.mRequestivcode = null;
        target.mIvChecknum = null;
        target.mChecknum = null;
        target.mRequestCode = null;
        target.mBtnSubmit = null;
    }
}
