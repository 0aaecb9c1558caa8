// Stand-in for Tencent MTA statistics (not served by a registry): a plain stand-in written for this
// app that counts events locally and sends nothing; only what the app calls.
package com.tencent.stat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Page and event statistics, counted in memory.
 */
public class StatService {

    private static final Map<String, Integer> EVENTS = new HashMap<>();
    private static final Map<String, Properties> LAST_PROPERTIES = new HashMap<>();
    private static int resumes;
    private static int pauses;

    public static synchronized void onResume(Context context) {
        resumes++;
    }

    public static synchronized void onPause(Context context) {
        pauses++;
    }

    public static synchronized void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Integer count = EVENTS.get(eventId);
        EVENTS.put(eventId, count == null ? 1 : count + 1);
        LAST_PROPERTIES.put(eventId, properties == null ? new Properties() : (Properties) properties.clone());
    }

    /** How often eventId was tracked. */
    public static synchronized int getEventCount(String eventId) {
        Integer count = EVENTS.get(eventId);
        return count == null ? 0 : count;
    }

    /** The properties eventId was tracked with last, or null. */
    public static synchronized Properties getLastProperties(String eventId) {
        return LAST_PROPERTIES.get(eventId);
    }

    public static synchronized int getResumeCount() {
        return resumes;
    }

    public static synchronized int getPauseCount() {
        return pauses;
    }
}
