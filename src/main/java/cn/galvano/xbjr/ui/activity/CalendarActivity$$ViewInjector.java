/*
 * Binds CalendarActivity's calendar widget and five summary text views by resource id after
 * running the BaseActivity binder, and reset nulls the same six fields after the base reset. No
 * listeners are attached here; the activity registers its own calendar listeners.
 */
package cn.galvano.xbjr.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.ui.BaseActivity$$ViewInjector;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.galvano.xbjr.ui.activity.CalendarActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // ButterKnife's findRequiredView throws with the quoted description when an id is missing, so
    // every id below must exist in the inflated calendar layout. Note that mDueincorpus is filled
    // from the profitAmountsum id.
    view = finder.findRequiredView(source, R.id.act_calender_calendarView, "field 'mCalendarView'");
    target.mCalendarView = (MaterialCalendarView)view;
    view = finder.findRequiredView(source, R.id.act_calender_profitAmountsum, "field 'mDueincorpus'");
    target.mDueincorpus = (TextView)view;
    view = finder.findRequiredView(source, R.id.act_calender_redpacketcount, "field 'mRedpacketcount'");
    target.mRedpacketcount = (TextView)view;
    view = finder.findRequiredView(source, R.id.act_calender_ratecouponcount, "field 'mRatecouponcount'");
    target.mRatecouponcount = (TextView)view;
    view = finder.findRequiredView(source, R.id.act_calender_monthcount, "field 'mMonthcount'");
    target.mMonthcount = (TextView)view;
    view = finder.findRequiredView(source, R.id.act_calender_monthdueincount, "field 'mMonthdueincount'");
    target.mMonthdueincount = (TextView)view;
  }

  public static void reset(cn.galvano.xbjr.ui.activity.CalendarActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.mCalendarView = null;
    target.mDueincorpus = null;
    target.mRedpacketcount = null;
    target.mRatecouponcount = null;
    target.mMonthcount = null;
    target.mMonthdueincount = null;
  }
}
