// Stand-in for the Xiaomi push SDK (not served by a registry): a plain stand-in written for this app
// that lets the code run with no push service; only what the app calls.
package com.xiaomi.mipush.sdk;

/**
 * The command names in MiPushCommandMessage.getCommand().
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";
}
