// Stand-in for the Xiaomi push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives push broadcasts and hands them to the method for their kind. The intent's extras:
 * EXTRA_TYPE (one of the TYPE_ values); for messages EXTRA_CONTENT, EXTRA_TOPIC, EXTRA_ALIAS,
 * EXTRA_USER_ACCOUNT; for commands EXTRA_COMMAND, EXTRA_COMMAND_ARGUMENTS (a String array or
 * string ArrayList) and EXTRA_RESULT_CODE (long).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_CONTENT = "mipush_content";
    public static final String EXTRA_TOPIC = "mipush_topic";
    public static final String EXTRA_ALIAS = "mipush_alias";
    public static final String EXTRA_USER_ACCOUNT = "mipush_user_account";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "mipush_command_arguments";
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_COMMAND_RESULT = "command_result";
    public static final String TYPE_REGISTER_RESULT = "register_result";

    public PushMessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            return;
        }
        if (TYPE_COMMAND_RESULT.equals(type) || TYPE_REGISTER_RESULT.equals(type)) {
            String[] array = intent.getStringArrayExtra(EXTRA_COMMAND_ARGUMENTS);
            List<String> arguments = array != null ? Arrays.asList(array)
                    : intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS);
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    arguments == null ? new ArrayList<String>() : arguments,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
            if (TYPE_COMMAND_RESULT.equals(type)) {
                onCommandResult(context, message);
            } else {
                onReceiveRegisterResult(context, message);
            }
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_TOPIC), intent.getStringExtra(EXTRA_ALIAS),
                intent.getStringExtra(EXTRA_USER_ACCOUNT));
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
