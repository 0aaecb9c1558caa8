/*
 * Keeps one static, app-wide stack of activities: pushActivity adds on top, removeActivity drops
 * one from any position, and the finish methods close the top one or all of them.
 */
package cn.galvano.xbjr.ui;

import android.app.Activity;

import java.util.Stack;

/**
 * 用于管理Activity
 */
public class ActivityStack {

    public static Stack<Activity> activities = new Stack<Activity>();

    /**
     * 将Activity添加到Stack栈中
     */
    public static void pushActivity(Activity activity) {
        activities.push(activity);
    }

    /**
     * 将Activity从Stack栈中移除
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 获取Stack栈中压入的最后一个Activity
     */
    public static Activity getCurrentActivity() {
        // Returns the most recently pushed activity without removing it; an empty stack throws
        // NoSuchElementException.
        return activities.lastElement();
    }

    /**
     * 出栈并关闭
     */
    public static void finishCurrentActivity() {
        // Pops before finishing, so the activity is off the stack even though finish only asks it
        // to close; an empty stack throws EmptyStackException.
        Activity activity = activities.pop();
        activity.finish();
    }

    /**
     * 关闭栈中所有的Activity
     */
    public static void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after the loop, so the stack ends empty even if the finished activities never
        // call removeActivity.
        activities.clear();
    }
}
