/** Stand-in for the Umeng analytics SDK (com.umeng.analytics): keeps every event it is given, in order. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    /** One recorded onEvent call. */
    public static final class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = Collections.unmodifiableMap(
                    params == null ? new HashMap<String, String>() : new HashMap<>(params));
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        synchronized (EVENTS) {
            EVENTS.add(new Event(eventId, params));
        }
    }

    /** A snapshot of all events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
