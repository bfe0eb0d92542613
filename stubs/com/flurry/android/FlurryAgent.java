/*
 * Stand-in for the Flurry analytics SDK (an analytics service, not rebuilt): a session starts with
 * build and ends with onEndSession; events are kept and logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing to Flurry: events stay in a static list and go to the Android log, and build logs
 * even when withLogEnabled turned logging off.
 */
public class FlurryAgent {
    static final String TAG = "FlurryAgent";
    static String versionName;
    static String apiKey;
    static boolean sessionActive;
    static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<Map.Entry<String, Map<String, String>>>();

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        events.add(new HashMap.SimpleEntry<String, Map<String, String>>(eventId, parameters));
        Log.i(TAG, "event " + eventId + " " + parameters);
    }

    public static class Builder {
        boolean logEnabled = true;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public void build(Context context, String key) {
            apiKey = key;
            sessionActive = true;
            Log.i(TAG, "session started, version " + versionName);
        }
    }
}
