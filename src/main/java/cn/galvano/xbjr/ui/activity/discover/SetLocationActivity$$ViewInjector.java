/*
 * Binds the address-form views to a SetLocationActivity's fields and wires its two click targets.
 * inject runs the BaseActivity binder first, then finds each required view by id and casts it. The
 * region row calls onAddLocationClicked and the submit button calls onSubmitClicked, both without
 * the view argument. reset calls the base reset and then nulls each bound field.
 */
package cn.galvano.xbjr.ui.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;

public class SetLocationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.discover.SetLocationActivity target, Object source) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.inject(finder, target, source);
        // The field and method names in this text identify the view in the error findRequiredView
        // raises, which happens at bind time if the layout lacks this id.
        View view = finder.findRequiredView(source, R.id.act_setlocation_add_province, "field 'mLocationAdd' and method 'onAddLocationClicked'");
        target.mLocationAdd = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.onAddLocationClicked();
                    }
                });
        target.mProvince = (TextView) finder.findRequiredView(source, R.id.act_setlocation_province, "field 'mProvince'");
        target.mPerson = (EditText) finder.findRequiredView(source, R.id.act_setlocation_person, "field 'mPerson'");
        target.mTel = (EditText) finder.findRequiredView(source, R.id.act_setlocation_tel, "field 'mTel'");
        target.mAddress = (EditText) finder.findRequiredView(source, R.id.act_setlocation_address, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.act_setlocation_submit, "field 'mSubmit' and method 'onSubmitClicked'");
        target.mSubmit = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        target.onSubmitClicked();
                    }
                });
    }

    public static void reset(cn.galvano.xbjr.ui.activity.discover.SetLocationActivity target) {
        cn.galvano.xbjr.ui.BaseActivity$$ViewInjector.reset(target);
        target.mLocationAdd = null;
        target.mProvince = null;
        target.mPerson = null;
        target.mTel = null;
        target.mAddress = null;
        target.mSubmit = null;
    }
}
