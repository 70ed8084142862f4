/*
 * Stand-in for the app's analytics SDK (a third-party statistics SDK that is not served; the app
 * reaches it only through com.bx.infrastructure.analytics.page.AnalyticsAgent). It sends nothing:
 * every event, page, session and sign-in is logged and kept in memory (the latest MAX_RECORDS),
 * where tests can read them through getRecords().
 */
package standin.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnalyticsSdk {

    private static final String TAG = "AnalyticsSdk";

    private static final int MAX_RECORDS = 1000;

    private static final LinkedList<Record> RECORDS = new LinkedList<>();

    /**
     * Start times of the timed events and pages still open, by name.
     */
    private static final Map<String, Long> EVENT_STARTS = new HashMap<>();
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    public static void onEvent(String eventId) {
        record("event", eventId, null);
    }

    public static void onEventBegin(String eventId) {
        synchronized (EVENT_STARTS) {
            EVENT_STARTS.put(eventId, System.currentTimeMillis());
        }
    }

    /**
     * Kept with its duration in ms; an end without a begin is kept without one.
     */
    public static void onEventEnd(String eventId) {
        Long start;
        synchronized (EVENT_STARTS) {
            start = EVENT_STARTS.remove(eventId);
        }
        record("event_duration", eventId, start == null ? null : String.valueOf(System.currentTimeMillis() - start));
    }

    public static void onPageStart(String page) {
        synchronized (PAGE_STARTS) {
            PAGE_STARTS.put(page, System.currentTimeMillis());
        }
        record("page_start", page, null);
    }

    public static void onPageEnd(String page) {
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(page);
        }
        record("page_end", page, start == null ? null : String.valueOf(System.currentTimeMillis() - start));
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName(), null);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("sign_in", provider, userId);
    }

    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    private static void record(String type, String name, String value) {
        Record record = new Record(type, name, value, System.currentTimeMillis());
        Log.d(TAG, record.toString());
        synchronized (RECORDS) {
            RECORDS.add(record);
            if (RECORDS.size() > MAX_RECORDS) {
                RECORDS.removeFirst();
            }
        }
    }

    public static class Record {

        public final String type;
        public final String name;
        /**
         * The duration in ms for a timed event or a page end, the user id for a sign-in; else null.
         */
        public final String value;
        public final long time;

        Record(String type, String name, String value, long time) {
            this.type = type;
            this.name = name;
            this.value = value;
            this.time = time;
        }

        @Override
        public String toString() {
            return type + " " + name + (value == null ? "" : " " + value);
        }
    }

}
