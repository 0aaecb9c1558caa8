/*
 * Static helpers for an Android app: reaching the application context and resources, launching
 * activities with a fade, showing one shared toast, parsing dates, building loading dialogs, and
 * turning numeric codes into Chinese labels. All activity launchers build an Intent and pass it to
 * startActivityWithFade, which needs the context to be an Activity. The red-packet methods read a
 * deadline string shaped "start,end", where either end may be blank, and use it to filter packets
 * or describe their activation rules. The only shared mutable state is the set of toast fields,
 * which only showToast reads or writes.
 */
package cn.galvano.xbjr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvano.xbjr.MyApplication;
import cn.galvano.xbjr.R;
import cn.galvano.xbjr.model.net.InvestDetailBean;
import cn.galvano.xbjr.model.net.RedPacketBean;

import com.yanzhenjie.nohttp.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * The one Toast that showToast creates and then reuses, so a new message replaces the visible
     * text instead of queuing another toast.
     */
    private static Toast lastToast = null;
    /**
     * Text last set through the reuse branch of showToast. The first call does not set it, so the
     * next call always takes the setText branch.
     */
    private static String lastToastMessage;
    private static long lastToastTime = 0;
    /**
     * Timestamp of the current showToast call. It stays 0 until a second call happens, and its
     * value is copied into lastToastTime at the end of each call.
     */
    private static long currentToastTime = 0;

    public static Context getAppContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    /**
     * Must run before the activity sets its content view, because requestFeature is rejected after
     * that. Below API 23 it only removes the title bar; from 23 up the layout also extends under a
     * transparent status bar.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT>=23) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads the UMENG_CHANNEL manifest meta-data for the app's own package, taken from the
     * application context rather than the argument. It returns null if the key is absent, and it
     * fails if the app declares no meta-data at all.
     */
    public static String getUmengChannel(Context context) throws Exception {
        String channel = "";
        ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        channel = appInfo.metaData.getString("UMENG_CHANNEL");
        return channel;
    }

    public static String getVersionName(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                context.getPackageName(), 0);
        String version = packageInfo.versionName;
        return version;
    }

    /**
     * Joins the version name and the version code with a dot, for example a name "X" and code 15
     * give "X.15".
     */
    public static String getVersionNameAndCode(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionName + "." + packageInfo.versionCode;
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context,cls);
        startActivityWithFade(context, intent);
    }

    public static void startActivityWithExtra(Context context, Class<?> cls,String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        startActivityWithFade(context, intent);
    }

    /**
     * The object must implement Parcelable, or the cast throws ClassCastException before any
     * activity is started.
     */
    public static void startActivityWithParcelable(Context context, Class<?> cls, String key, Object object) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, (Parcelable) object);
        intent.putExtras(bundle);
        startActivityWithFade(context, intent);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls,Map<String,String> kvMap) {
        Intent intent = new Intent(context, cls);
        for (String key:kvMap.keySet()) {
            intent.putExtra(key, kvMap.get(key));
        }
        startActivityWithFade(context, intent);
    }

    /**
     * String extras go in first, then the Parcelable is merged in through a Bundle, so a
     * Parcelable key that matches a map key overwrites that string extra.
     */
    public static void startActivityWithExtrasAndParcelable(Context context, Class<?> cls,Map<String,String> kvMap,String key,Object object) {
        Intent intent = new Intent(context, cls);
        for (String key2:kvMap.keySet()) {
            intent.putExtra(key2, kvMap.get(key2));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, (Parcelable) object);
        intent.putExtras(bundle);
        startActivityWithFade(context, intent);
    }

    /**
     * The activity is started before the cast, so a non-Activity context still launches the screen
     * and then throws ClassCastException when the fade is applied.
     */
    private static void startActivityWithFade(Context context, Intent intent) {
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Hides the soft keyboard using the window token of the given field, so the field must be
     * attached to a window for the call to do anything.
     */
    public static void hideKeyboard(Context context, EditText textView) {
        InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Only acts on the main thread; calls from other threads are dropped silently. A repeated
     * message re-shows the existing toast only if the clock has moved past the stored time. A new
     * message swaps the text on the same Toast, so rapid calls never stack toasts.
     */
    public static void showToast(final String message) {
        if (Looper.myLooper()==Looper.getMainLooper()){
            if (lastToast==null) {
                lastToast = Toast.makeText(CommonUtils.getAppContext(), message, Toast.LENGTH_SHORT);
                lastToast.show();
                lastToastTime = System.currentTimeMillis();
            }
            else{
                currentToastTime=System.currentTimeMillis();
                if (message.equals(lastToastMessage)) {
                    if (currentToastTime - lastToastTime > 0) {
                        lastToast.show();
                    }
                }else {
                    lastToastMessage=message;
                    lastToast.setText(message);
                    lastToast.show();
                }
            }
            lastToastTime=currentToastTime;
        }
    }

    public static String formatMonthDay(Date date) {
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM月dd日");
        return  dateFormat.format(date);
    }

    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" shape and returns epoch milliseconds. Text that cannot be
     * parsed gives 0, so callers cannot tell a failure apart from the epoch itself.
     */
    public static long parseDateTime(String inputDatetime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(inputDatetime);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Returns 1, -1 or 0 when d1 is after, before or on the same day as d2. Only the leading
     * yyyy-MM-dd part is read, so trailing time text is ignored. Any parse failure also returns 0,
     * the same result as equal dates.
     */
    public static int compareDates(String d1,String d2)
    {
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        try{
            Date date1=df.parse(d1);
            Date date2=df.parse(d2);
            if(date1.getTime()>date2.getTime()){
                return 1 ;
            }else if(date1.getTime()<date2.getTime()){
                return -1;
            }else {
                return 0;
            }
        }catch(Exception exception){

        }
        return 0;
    }

    public static String getStringById(int resourceId) {
        return getResources().getString(resourceId);
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static Handler getHandler() {
        return MyApplication.getHandler();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 15dp at density 1.5 gives 22.5 + 0.5 = 23px.
     */
    public static int dpToPx(int dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        int dpi = getResources().getDisplayMetrics().densityDpi;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds both animations on every call but returns only one: a 450 ms fade from transparent to
     * opaque, or a 250 ms fade out.
     */
    public static Animation getFadeAnimation(boolean fadeIn) {
        Animation alphaAnimation0=new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation0.setDuration(450);
        Animation alphaAnimation1=new AlphaAnimation( 1.0f,0.0f);
        alphaAnimation1.setDuration(250);
        if (fadeIn){
            return alphaAnimation0;
        }
        return alphaAnimation1;
    }

    //常规加载框
    public static Dialog createLoadingDialog(Context context, String content) {
        // Inflates with no parent, then uses the inner dialog_view layout as the dialog content,
        // filling the window. Back press can cancel the dialog, and the caller must call show.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_loading_tv);
        tipTextView.setText(content);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }

    /**
     * Same layout as createLoadingDialog, but with an empty message and a different dialog style.
     */
    public static Dialog createBlankLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_loading_tv);
        tipTextView.setText("");
        Dialog loadingDialog = new Dialog(context, R.style.ActionLiveUserInfoDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }

    /**
     * subStatus only matters for status 4 and 6, where 0 picks the first label. Status 3 and any
     * unlisted code return an empty string.
     */
    public static String getInvestStatusText(int status,int subStatus) {
        String statusText="";
        switch(status){
            case 0:
            case 1:
                statusText="审核中";
                break;
            case 2:
                statusText="即将发布";
                break;
            case 4:
                statusText = subStatus == 0 ? "满标复审":"复审中";
                break;
            case 5:
                statusText="还款中";
                break;
            case 6:
                statusText = subStatus == 0 ? "已还款":"已转让";
                break;
            case 10:
                statusText="处理中";
                break;
        }
        return statusText;
    }

    /**
     * Despite the name, returns the largest receiveAmount among the packets that qualify for this
     * investment, keeping the earlier entry on a tie. Returns null when investMonthDays is 100 or
     * when no packet qualifies.
     */
    public static String getMinRedPacketAmount(List<InvestDetailBean.ValueEntity.RedpacketListEntity> list,int investMonthDays,int repaymentMonthDays,int repaymentMethod,double investAmount) {
        if (investMonthDays == 100) {
            return null;
        }
        // For repayment method 2 the term is converted to days at 30 per month, to match the
        // deadline bounds, which are also multiplied by 30 below.
        if (repaymentMethod == 2) {
            repaymentMonthDays = repaymentMonthDays * 30;
        }
        List<InvestDetailBean.ValueEntity.RedpacketListEntity> intersectionList=new ArrayList<>();
        for (InvestDetailBean.ValueEntity.RedpacketListEntity entity : list) {
            if (entity.redpacketConditions != null && entity.redpacketConditions.size() > 0) {
                for (InvestDetailBean.ValueEntity.RedpacketListEntity.RedpacketConditionsEntity redpacketConditionsEntity : entity.redpacketConditions) {
                    // The appended space keeps split from dropping an empty trailing field. ",6"
                    // becomes ["", "6 "], meaning under 180 days. "12," becomes ["12", " "],
                    // meaning at least 360 days. "3,6" means from 90 up to but not including 180
                    // days. A deadline with no comma leaves no second element and throws.
                    String[] daysTest = (redpacketConditionsEntity.dealine+" ").split(",");
                    if ("".equals(daysTest[0])) {
                        if (repaymentMonthDays < Integer.parseInt(daysTest[1].trim()) * 30) {
                            if (investAmount >= redpacketConditionsEntity.startAmt) {
                                intersectionList.add(entity);
                                // Once one condition matches, the break stops checking the others,
                                // so each packet is added at most once.
                                break;
                            }
                        }
                    } else if (" ".equals(daysTest[1])) {
                        if (repaymentMonthDays >= Integer.parseInt(daysTest[0]) * 30) {
                            if (investAmount >= redpacketConditionsEntity.startAmt) {
                                intersectionList.add(entity);
                                break;
                            }
                        }
                    } else {
                        if (repaymentMonthDays >= Integer.parseInt(daysTest[0]) * 30) {
                            if (repaymentMonthDays < Integer.parseInt(daysTest[1].trim()) * 30) {
                                if (investAmount >= redpacketConditionsEntity.startAmt) {
                                    intersectionList.add(entity);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // A packet with no conditions qualifies on the invested amount alone, whatever the
                // term.
                if (investAmount >= entity.startAmt) {
                    intersectionList.add(entity);
                }
            }
        }
        if (intersectionList.size() == 0) {
            return null;
        }
        // Keeps the entry with the higher receiveAmount; because of the >= test, an earlier entry
        // wins a tie.
        InvestDetailBean.ValueEntity.RedpacketListEntity listEntity = null;
        for (InvestDetailBean.ValueEntity.RedpacketListEntity entity : intersectionList) {
            if (listEntity == null) {
                listEntity = entity;
            } else {
                listEntity = listEntity.receiveAmount >= entity.receiveAmount ? listEntity : entity;
            }
        }
        return listEntity.receiveAmount + "";
    }

    /**
     * Turns each deadline condition into a term phrase followed by the activation amount, rounded
     * up to whole yuan, then cuts the final comma. For example, "3,6" with startAmt 99.5 gives
     * "3个月（含）至6 个月,单笔投资100元激活". Second fields keep the padding space added before the split.
     */
    public static String describeRedPacketConditions(RedPacketBean.ValueEntity.PageBeanEntity pageBeanEntity) {
        StringBuffer sb=new StringBuffer();
        if (pageBeanEntity.redpacketConditions!=null&& pageBeanEntity.redpacketConditions.size()>0) {
            for (RedPacketBean.ValueEntity.PageBeanEntity.RedpacketConditionsEntity redpacketConditionsEntity:pageBeanEntity.redpacketConditions) {
                String[] dealineArray=(redpacketConditionsEntity.dealine+" ").split(",");
                if ("".equals(dealineArray[0])) {//期限格式为“起,止”，任一端可为空
                    sb.append(dealineArray[1] + "个月以下");
                } else if (" ".equals(dealineArray[1])) {
                    sb.append(dealineArray[0] + "个月（含）以上");
                } else {
                    sb.append(dealineArray[0] + "个月（含）至" + dealineArray[1] + "个月");
                }
                sb.append(",单笔投资" + (int) Math.ceil(redpacketConditionsEntity.startAmt) + "元激活,");
            }
            // Removes the trailing comma left by the last condition's suffix.
            if (sb.length()>1)
                sb.replace(sb.length() - 1, sb.length(), "");
        } else if (pageBeanEntity.startAmt > 0) {
            // A packet with no conditions and a startAmt of 0 or less yields an empty string.
            sb.append("单笔投资" + (int) Math.ceil(pageBeanEntity.startAmt) + "元激活");
        }
        return sb.toString();
    }

    /**
     * Sums startAmt by condition position across all packets, for example two packets whose first
     * conditions need 50 and 60 give 110 for position 0. The output pairs the first packet's
     * deadlines with these totals. Mixing packets with and without conditions returns "error".
     */
    public static String describeRedPacketList(List<RedPacketBean.ValueEntity.PageBeanEntity> list) {
        String quickDescription = "";
        StringBuffer sb=new StringBuffer();
        // Holds one total per condition position, so a packet with more than six conditions throws
        // ArrayIndexOutOfBoundsException.
        double[] conditionalAmount=new double[6];
        boolean containsConditional=false;
        boolean containsNotConditional=false;
        double normalAmount=0.0d;
        for (int i=0;i<list.size();i++) {
            RedPacketBean.ValueEntity.PageBeanEntity pageBeanEntity=list.get(i);
            if (pageBeanEntity.redpacketConditions!=null&& pageBeanEntity.redpacketConditions.size()>0) {
                for (int j=0;j<pageBeanEntity.redpacketConditions.size();j++) {
                    RedPacketBean.ValueEntity.PageBeanEntity.RedpacketConditionsEntity redpacketConditionsEntity=pageBeanEntity.redpacketConditions.get(j);
                    conditionalAmount[j]+=redpacketConditionsEntity.startAmt;
                }
                containsConditional=true;
            } else {
                normalAmount+=pageBeanEntity.startAmt;
                containsNotConditional=true;
            }
        }
        if (containsConditional&& containsNotConditional) {
            quickDescription="error";
        }else {
            // Reads the first element, so an empty list throws here even though the loop above ran
            // zero times.
            if (list.get(0).redpacketConditions != null && list.get(0).redpacketConditions.size() > 0) {
                for (int i = 0; i < list.get(0).redpacketConditions.size(); i++) {
                    RedPacketBean.ValueEntity.PageBeanEntity.RedpacketConditionsEntity redpacketConditionsEntity = list.get(0).redpacketConditions.get(i);
                    String[] dealineArray = (redpacketConditionsEntity.dealine + " ").split(",");
                    if ("".equals(dealineArray[0])) {//期限格式为“起,止”，任一端可为空
                        sb.append(dealineArray[1] + "个月以下");
                    } else if (" ".equals(dealineArray[1])) {
                        sb.append(dealineArray[0] + "个月（含）以上");
                    } else {
                        sb.append(dealineArray[0] + "个月（含）至" + dealineArray[1] + "个月");
                    }
                    // Uses the total summed over all packets for this position, not the first
                    // packet's own startAmt.
                    sb.append(",单笔投资" + (int) Math.ceil(conditionalAmount[i]) + "元激活,");
                }
                if (sb.length() > 1)
                    sb.replace(sb.length() - 1, sb.length(), "");
            } else if (list.get(0).startAmt > 0) {
                sb.append("单笔投资" + (int) Math.ceil(normalAmount) + "元激活");
            }
            quickDescription=sb.toString();
        }
        return quickDescription;
    }

    /**
     * Codes outside 1 to 5 return an empty string.
     */
    public static String getRepaymentMethodName(int repaymentMethod) {
        switch (repaymentMethod) {
            case 1:
                return "一次性还款";
            case 2:
                return "按月付息,到期还本";
            case 3:
                return "等额本息";
            case 4:
                return "先息后本";
            case 5:
                return "等额本金";
        }
        return "";
    }

    /**
     * Checks run in priority order: a productType of 1 wins over any investType, and sourceType is
     * only looked at when investType is neither 3 nor 100.
     */
    public static String getProductTypeLabel(int productType,int investType,int sourceType) {
        if (productType==1) {
            return "新手标";
        }else{
            if (investType==3) {
                return "智投宝";
            }else if (investType==100) {
                return "体验标";
            }else{
                if (sourceType==8) {
                    return "债权";
                }
                return "散标";
            }
        }
    }

    /**
     * Unlike the other label methods, any unlisted code, including 0, falls to the default and
     * reads as processing rather than as an empty string.
     */
    public static String getResultText(int result) {
        String resultText="";
        switch (result) {
            case 1:
            case 8:
                resultText="成功";
                break;
            case -1:
                resultText="失败";
                break;
            default:
                resultText="处理中";
        }
        return resultText;
    }

    /**
     * Codes other than 0, 5, 6 and 9 return an empty string.
     */
    public static String getTransferStatusText(int repayPlanStatus) {
        String statusText="";
        switch (repayPlanStatus) {
            case 0:
                statusText="转让中";
                break;
            case 5:
                statusText="回收中";
                break;
            case 6:
                statusText="已回收";
                break;
            case 9:
                statusText="已退出";
                break;
        }
        return statusText;
    }

    /**
     * Codes other than 0, 1 and 9 return an empty string.
     */
    public static String getRepayStatusText(int repayPlanStatus) {
        String statusText="";
        switch (repayPlanStatus) {
            case 0:
                statusText="待还款";
                break;
            case 1:
                statusText="已还款";
                break;
            case 9:
                statusText="已转让";
                break;
        }
        return statusText;
    }

    /**
     * overTime is a remaining duration in milliseconds, split into days, hours, minutes and
     * seconds. For example, 90061000 ms gives 1 day 1 h 1 min 1 s, shown as "1 天 01 时 01 分 01 秒".
     * Hours, minutes and seconds are padded to two digits, the day count is not, and the day part
     * is left out when it is 0.
     */
    public static void showCountdown(long overTime, TextView hourTextView) {
        long secondLong = (long) Math.floor(((overTime / 1000) % 60));
        long minuteLong = (long) Math.floor(((overTime / 1000 / 60) % 60));
        long hourLong = (long) Math.floor(((overTime / 1000 / 60 / 60) % 24));
        long dayLong = (long) Math.floor(((overTime / 1000 / 60 / 60 / 24)));
        int second = (int) secondLong;
        int minute = (int) minuteLong;
        int hour = (int) hourLong;
        int day = (int) dayLong;
        StringBuffer secondSb = new StringBuffer(second + "");
        StringBuffer minuteSb = new StringBuffer(minute + "");
        StringBuffer hourSb = new StringBuffer(hour + "");
        StringBuffer contentSb = new StringBuffer();

        if (hour < 10) {
            hourSb.insert(0, "0");
        }
        if (minute < 10) {
            minuteSb.insert(0, "0");
        }
        if (second < 10) {
            secondSb.insert(0, "0");
        }
        if (day>0) {
            contentSb.append(day + " 天 " + hourSb + " 时 " + minuteSb + " 分 " + secondSb + " 秒");
        }else {
            contentSb.append(hourSb + " 时 " + minuteSb + " 分 " + secondSb + " 秒");
        }

        // A null TextView is skipped, so the method can run after the view is gone.
        if (hourTextView != null && !TextUtils.isEmpty(contentSb.toString())) {
            hourTextView.setText(contentSb.toString());
        }

    }

    /**
     * Computes amount × time / divisor, with the ratio rounded half-up to 8 decimals, then cuts
     * the product down to cents. The 3 passed to setScale is BigDecimal's legacy ROUND_FLOOR. For
     * example, divisor 365, time 30 and amount 10000 give a ratio of 0.08219178, a product of
     * 821.9178 and the result "821.91".
     */
    public static String calculateInterest(double divisor,double time,double amount) {
        BigDecimal multiplicand=BigDecimal.valueOf(divisor);
        BigDecimal time0=BigDecimal.valueOf(time);
        BigDecimal amount0=BigDecimal.valueOf(amount);
        BigDecimal result=BigDecimal.ZERO;
        try {
            result = amount0.multiply(time0.divide(multiplicand, 8, RoundingMode.HALF_UP)
                    .multiply(BigDecimal.valueOf(10000000000L)).setScale(2, RoundingMode.HALF_UP)
                    .divide(BigDecimal.valueOf(10000000000L), 8, RoundingMode.HALF_UP))
                    .multiply(BigDecimal.valueOf(100L)).setScale(0, 3).divide(BigDecimal.valueOf(100L));
        } catch (Exception e) {
            // Arithmetic errors such as a zero divisor are logged here and the method returns
            // "0.00".
            Logger.e(e);
        }
        return String.format("%.2f",result);
    }

    /**
     * Needs the phone-state permission at runtime; without it the platform call throws
     * SecurityException.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Lines are joined without separators, so line breaks in the asset are lost. On an IOException
     * the method returns whatever was read before the failure, which may be an empty string. The
     * reader is closed in the finally block either way.
     */
    public static String readAssetFile(Context context,String fileName) {
        StringBuilder s = new StringBuilder();
        BufferedReader bf = null;
        try{
            AssetManager am = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line;
            while((line = bf.readLine())!=null){
                s.append(line);
            }
        }    catch(IOException e){
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s.toString();
    }

    // 通过反射修改 NumberPicker 分割线颜色
    public static void setDatePickerDividerColor(Context context, DatePicker datePicker) {
        // Assumes the DatePicker's first child holds a layout whose children are all
        // NumberPickers. A different view tree causes a cast failure, which the outer catch logs
        // and otherwise ignores.
        try{
            LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerFields) {
                    // The divider drawable is a private NumberPicker field, so it is found by name
                    // and opened with setAccessible before a brown2 ColorDrawable is written into
                    // it.
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.brown2)));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }catch (Exception e) {
            Logger.e(e);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when it is missing, and then the height stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * On confirm, opens the system details screen for this app's own package, then finishes the
     * calling activity so it is not left underneath.
     */
    public static void showGoSettingsDialog(final Activity activity) {
        DialogUtils.showDialogWithLayout(activity, getResources().getString(R.string.string_help_text), "", "确定", true, new DialogUtils.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + CommonUtils.getPackageName());
                intent.setData(uri);
                startActivityWithFade(activity, intent);
                activity.finish();
            }
        }, null, 0).show();
    }

    /**
     * Only codes 2, 4, 5 and 6 have labels, with no sub-status split; any other code returns an
     * empty string.
     */
    public static String getProductStatusText(int status) {
        String statusText="";
        switch(status){
            case 2:
                statusText="即将发布";
                break;
            case 4:
                statusText = "满标复审";
                break;
            case 5:
                statusText="还款中";
                break;
            case 6:
                statusText = "已还款";
                break;
        }
        return statusText;
    }

    /**
     * Codes other than 0, 1 and 2 return an empty string.
     */
    public static String getAuthStatusText(int status) {
        String statusText="";
        switch (status) {
            case 0:
                statusText="处理中";
                break;
            case 1:
                statusText="已授权";
                break;
            case 2:
                statusText="已取消";
                break;
        }
        return statusText;
    }

    /**
     * Codes other than 0, 1 and -1 return an empty string.
     */
    public static String getRechargeStatusText(int status) {
        String statusText="";
        switch (status) {
            case 0:
                statusText="充值处理中";
                break;
            case 1:
                statusText="充值成功";
                break;
            case -1:
                statusText="充值失败";
                break;
        }
        return statusText;
    }
}
