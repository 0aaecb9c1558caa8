/*
 * Receives callbacks from the MiPush SDK and keeps the latest values they carry in instance
 * fields. It stores the message content with its topic, alias or user account, and the results of
 * successful commands such as registration, alias and topic changes and the accept-time window.
 * The three message callbacks apply one shared rule for choosing what to store. The two command
 * callbacks share one step for pulling arguments out of the command.
 */
package cn.galvano.xbjr.push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiReceiver extends PushMessageReceiver {
    private String regId;
    private String topic;
    private String alias;
    private String userAccount;
    private String content;
    private String acceptStartTime;
    private String acceptEndTime;
    private long lastMessageTime = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Content is always replaced. After that, only the first non-empty of topic, alias and
        // user account is stored, so a message with both a topic and an alias updates topic alone,
        // and the other fields keep their earlier values.
        this.content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Same selection rule as for pass-through messages, applied when the user taps a
        // notification.
        this.content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same selection rule again, applied when a notification is shown.
        this.content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or short, and a missing position becomes null instead of
        // throwing. With one argument, cmdArg1 holds it and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success; any other code leaves the stored fields
            // unchanged.
            if (message.getResultCode() == 0) {
                this.regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                this.alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                this.alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                this.topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                this.topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // The accept-time command carries two arguments, read as the start and end of the
                // window.
                this.acceptStartTime = cmdArg1;
                this.acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Registration results also arrive here, and only a successful register command stores its
        // first argument as the registration id.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                this.regId = cmdArg1;
            }
        }
    }
}
