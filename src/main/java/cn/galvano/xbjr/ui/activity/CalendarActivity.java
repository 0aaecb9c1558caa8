/*
 * Shows a repayment calendar. Startup and each month change show a loading dialog and post a
 * request for a month. onData receives the CalendarBean, fills today's and the month's totals, and
 * rebuilds the decorators: every day gets a background, today a highlight style, and repayment
 * days a CalendarRepaySpan. Tapping a day searches the last response for its entry. onData appends
 * to repayDateStrings and entities, and onMonthChanged clears them before the next request.
 */
package cn.galvano.xbjr.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.CalendarBean;
import cn.galvano.xbjr.ui.BaseActivity;
import cn.galvano.xbjr.ui.views.CalendarRepaySpan;
import cn.galvano.xbjr.utils.CommonUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.yanzhenjie.nohttp.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 回款日历
 */
public class CalendarActivity extends BaseActivity implements OnDateSelectedListener , OnMonthChangedListener {

    private List<String> repayDates = new ArrayList<>();
    private Queue<CalendarBean.ValueEntity> pendingEntities = new LinkedList<>();
    /**
     * This holds the loaded month's entries. RepayDateDecorator keeps this same list rather than a
     * copy and passes it to each CalendarRepaySpan it creates, so clearing it in onMonthChanged
     * also empties what the decorator holds.
     */
    private List<CalendarBean.ValueEntity> entities = new ArrayList<>();
    /**
     * These are the loaded month's repay dates, which RepayDateDecorator copies into its own set
     * when onData builds it.
     */
    private List<String> repayDateStrings = new ArrayList<>();
    private HashMap<String,CalendarBean.ValueEntity> entityByDate = new HashMap<>();
    private Dialog loadingDialog;
    /**
     * This is the last response. It is null between a month change and the next onData, and
     * onDateSelected checks for that before searching.
     */
    private CalendarBean calendarBean;
    @InjectView(R.id.act_calender_calendarView)
    MaterialCalendarView mCalendarView;
    @InjectView(R.id.act_calender_profitAmountsum)
    TextView mDueincorpus;
    @InjectView(R.id.act_calender_redpacketcount)
    TextView mRedpacketcount;
    @InjectView(R.id.act_calender_ratecouponcount)
    TextView mRatecouponcount;
    @InjectView(R.id.act_calender_monthcount)
    TextView mMonthcount;
    @InjectView(R.id.act_calender_monthdueincount)
    TextView mMonthdueincount;


    @Override
    public void onRetry() {

    }

    @Override
    public void onData(int what, Object response) {
        try {
            // -1: no entry for today
            int seleteNumber = -1;
            calendarBean = (CalendarBean) response;
            // Formats today as yyyy-MM-dd, so compareDates can test it against each repay_date; a
            // result of 0 means the same day.
            final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date = df.format(new Date());//当前日期
            // mont sums capital plus profit over all entries. For example, entries of 100 + 5 and
            // 200 + 10 give 315.00元. monc and monx sum dueinCorpus and dueinInterest.
            double mont = 0;
            double monc = 0;
            double monx = 0;

            // Decorators from an earlier response are removed first, so their markers don't stay
            // on the new month.
            mCalendarView.removeDecorators();
            if (calendarBean.value != null && calendarBean.value.size() > 0) {
                for (int i = 0; i < calendarBean.value.size(); i++) {
                    CalendarBean.ValueEntity entity = calendarBean.value.get(i);
                    int of = CommonUtils.compareDates(date, entity.repay_date);
                    repayDateStrings.add(entity.repay_date);
                    pendingEntities.offer(entity);
                    entities.add(entity);
                    // When an entry falls on today, it fills the day summary. When none matches,
                    // the counts become 0个 after the loop, and mDueincorpus keeps its previous
                    // text, such as the 0.00元 set in onMonthChanged.
                    if (of == 0) {
                        mDueincorpus.setText(String.format("%.2f", (entity.capitalAmount + entity.profitAmount))+"元");
                        mRedpacketcount.setText(entity.redpacketCount+"个");
                        mRatecouponcount.setText(entity.rateCouponCount+"个");
                        seleteNumber = i;
                    }
                    mont =mont +  (entity.capitalAmount + entity.profitAmount);
                    monc =monc + entity.dueinCorpus ;
                    monx =monx + entity.dueinInterest ;
                }
                if(seleteNumber==-1){
                    mRedpacketcount.setText("0个");
                    mRatecouponcount.setText("0个");
                }
                mMonthcount.setText(String.format("%.2f", mont)+"元");
                // The month's due-in total is corpus plus interest, so 300 and 15 display as
                // 315.00元.
                mMonthdueincount.setText(String.format("%.2f", monc+monx)+"元");

            } else {
                mDueincorpus.setText("无记录");
                mRedpacketcount.setText("0个");
                mRatecouponcount.setText("0个");
                mMonthcount.setText("0.00元");
                mMonthdueincount.setText( "0.00元");
            }

            // These are added after the loop, so RepayDateDecorator is built from the whole
            // month's dates.
            mCalendarView.addDecorators(new AllDaysDecorator() ,
                    new TodayDecorator(),
                    new RepayDateDecorator(repayDateStrings, entities));
        } catch (Exception e) {
            Logger.e(e);
        }

        // Sits outside the try, so the loading dialog closes even when handling the response
        // throws.
        loadingDialog.dismiss();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText("回款日历");

        loadingDialog = CommonUtils.createLoadingDialog(this, "");
        loadingDialog.show();

        // The day field is the literal 01, so any day formats to the current month's first day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-01");
        presenter.post("https://www.lender.example/user/calendar/data?repayDate=" + sdf.format(new Date()), 0, null, CalendarBean.class);

        mCalendarView.setOnDateChangedListener(this);
        mCalendarView.setOnMonthChangedListener(this);
    }

    @Override
    protected View createContentView() {
        return View.inflate(CalendarActivity.this, R.layout.activity_calendar, null);
    }
    @Override
    protected boolean hasContent() {
        return false;
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        // Finds the first entry whose repay_date contains the tapped day in yyyy-MM-dd form, fills
        // the summary from it and returns.
        if (calendarBean != null && calendarBean.value != null) {
            for (CalendarBean.ValueEntity en : calendarBean.value) {
                // repay_date is yyyy-MM-dd, the form compareDates reads, so the day is matched in
                // that form (CalendarDay.toString() is "CalendarDay{y-m-d}" with a 0-based month).
                if (en.repay_date.contains(new SimpleDateFormat("yyyy-MM-dd").format(date.getDate()))) {
                    mDueincorpus.setText(String.format("%.2f", (en.capitalAmount + en.profitAmount))+"元");
                    mRedpacketcount.setText(en.redpacketCount+"个");
                    mRatecouponcount.setText(en.rateCouponCount+"个");
                    return;
                }
                // Runs for each entry that doesn't match. If no entry matches, the summary ends as
                // 无记录 with zero counts; if the list is empty, nothing changes.
                mDueincorpus.setText("无记录");
                mRedpacketcount.setText("0个");
                mRatecouponcount.setText("0个");
            }
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // onData dismisses this dialog once the new month's response arrives.
        loadingDialog.show();

        calendarBean = null;
        // onData appends to these lists, so they are cleared here to keep the previous
        // month's dates and entities out of the new markers.
        repayDateStrings.clear();
        entities.clear();
        mDueincorpus.setText("0.00元");
        // Unlike initViews, this request uses the day the widget reports for the new month,
        // formatted as yyyy-MM-dd.
        presenter.post("https://www.lender.example/user/calendar/data?repayDate=" + new SimpleDateFormat("yyyy-MM-dd").format(date.getDate()), 0, null, CalendarBean.class);
        // Clears the selection, so no day from the previous month stays selected.
        widget.clearSelection();
    }

    /**
     * 还款日
     */
    public class RepayDateDecorator implements DayViewDecorator {

        private HashSet<String> repayDateSet;
        private List<CalendarBean.ValueEntity> entities;

        public RepayDateDecorator(Collection<String> repayDateSet, List<CalendarBean.ValueEntity> entities) {
            // Copying into a HashSet makes lookups constant-time and keeps later clears of
            // repayDateStrings from affecting this decorator.
            this.repayDateSet = new HashSet<>(repayDateSet);
            this.entities = entities;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Only days whose yyyy-MM-dd form exactly equals a stored repay_date string are
            // decorated.
            return repayDateSet.contains(new SimpleDateFormat("yyyy-MM-dd").format(day.getDate()));
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Each decorated day gets its own CalendarRepaySpan, built with 3.0F and the shared
            // entities list.
            view.addSpan(new CalendarRepaySpan(3.0F, entities));
        }
    }

    /**
     * 今天
     */
    private class TodayDecorator implements DayViewDecorator {

        private final CalendarDay today;
        private final Drawable todayDrawable;

        public TodayDecorator() {
            // The date is captured once per decorator; since onData builds a new TodayDecorator
            // for each response, today is read again every time.
            this.today = CalendarDay.today();
            todayDrawable = getResources().getDrawable(R.drawable.calendar_today_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // CalendarDay equality compares year, month and day, so only the current date matches.
            return today.equals(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(todayDrawable);
            view.addSpan(new TextAppearanceSpan(CommonUtils.getAppContext(),R.style.CalendarText_style));
        }
    }

        /**
     * 每一天背景
     */
    private class AllDaysDecorator implements DayViewDecorator {
        private Drawable allDaysDrawable;
        public AllDaysDecorator() {
            allDaysDrawable = getResources().getDrawable(R.drawable.calendar_all_selector);
        }
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Returning true puts the base background behind every day.
            return true;
        }
        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(allDaysDrawable);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so a showing dialog does not outlive the
        // activity's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
