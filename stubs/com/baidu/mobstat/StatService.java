// Stand-in for the Baidu mobile statistics SDK's StatService (com.baidu.mobstat), which no package
// registry serves. Nothing is sent anywhere: page visits, time on each page and events are only
// counted in memory for the life of the process.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class StatService {

    private static String appKey;
    /** Page name to the time its current visit started (elapsed realtime, ms). */
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static final Map<String, Integer> pageVisits = new HashMap<>();
    private static final Map<String, Long> pageTime = new HashMap<>();
    /** "eventId/label" to the summed count. */
    private static final Map<String, Integer> events = new HashMap<>();

    public static synchronized void setAppKey(String key) {
        appKey = key;
    }

    /** Starts a visit of the page (the context's class); pairs with {@link #onPause(Context)}. */
    public static synchronized void onResume(Context context) {
        String page = context.getClass().getName();
        resumedAt.put(page, SystemClock.elapsedRealtime());
        Integer visits = pageVisits.get(page);
        pageVisits.put(page, visits == null ? 1 : visits + 1);
    }

    /** Ends the page's visit and adds its length to the page's time; unpaired calls add nothing. */
    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long start = resumedAt.remove(page);
        if (start != null) {
            Long sum = pageTime.get(page);
            long spent = SystemClock.elapsedRealtime() - start;
            pageTime.put(page, sum == null ? spent : sum + spent);
        }
    }

    public static synchronized void onEvent(Context context, String eventId, String label, int acc) {
        String key = eventId + "/" + label;
        Integer count = events.get(key);
        events.put(key, count == null ? acc : count + acc);
    }
}
