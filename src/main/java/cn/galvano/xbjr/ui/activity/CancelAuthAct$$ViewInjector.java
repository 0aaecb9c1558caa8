/*
 * Binds the CancelAuthAct views once its layout is inflated, and clears them again. inject first
 * runs the BaseActivity binder for the inherited fields. It then looks up each required id in
 * source, casts the view to the field's widget type and stores it on target. The image-code
 * picture, the SMS button and the submit button all get click listeners that forward to
 * target.onViewClicked, which tells them apart by id. reset works in the same order: base fields
 * first, then every field that inject set.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;
import cn.galvano.xbjr.ui.views.ClearEditText;

public class CancelAuthAct$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final CancelAuthAct target, Object source)
    {
        BaseActivity$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so a renamed or removed id shows up here rather than as a null field later.
        view = finder.findRequiredView(source, R.id.act_cancelauth_et_checkivnum, "field 'mCheckNum'");
        target.mCheckNum = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.act_cancelauth_requestnum, "field 'mRequestchecknum' and method 'onViewClicked'");
        target.mRequestchecknum = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.act_cancelauth_et_smsnum, "field 'mSmsNum'");
        target.mSmsNum = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.act_cancelauth_requestsms, "field 'mRequestSms' and method 'onViewClicked'");
        target.mRequestSms = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.act_cancelauth_huaxin, "field 'mTvHuaXin'");
        target.mTvHuaXin = (TextView) view;
        view = finder.findRequiredView(source, R.id.act_cancelauth_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    public static void reset(CancelAuthAct target)
    {
        BaseActivity$$ViewInjector.reset(target);
        target.mCheckNum = null;
        target.mRequestchecknum = null;
        target.mSmsNum = null;
        target.mRequestSms = null;
        target.mTvHuaXin = null;
        target.mSubmit = null;
    }
}
