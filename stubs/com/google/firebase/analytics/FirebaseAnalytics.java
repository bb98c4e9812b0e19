// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logEvent records events in an in-memory list.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is sent anywhere. Each event is logged (tag "FirebaseAnalytics") and kept, with a copy
 * of its parameters, in a process-wide list (field {@code EVENTS}: event name, then the Bundle).
 */
public final class FirebaseAnalytics {
    private static final List<Object[]> EVENTS = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : null;
        synchronized (EVENTS) {
            EVENTS.add(new Object[]{name, copy});
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + copy);
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }
}
