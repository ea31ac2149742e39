// Stand-in for the Flurry Analytics SDK: not the real SDK; keeps session state and writes events to android.util.Log, sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Analytics entry point used by the activities: one key, a count of open sessions, logged events. */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static int openSessions;

    private FlurryAgent() {
    }

    /** Remembers the API key; later calls replace it. */
    public static synchronized void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init with key " + key);
    }

    /** Opens one session (activities call this in onStart). */
    public static synchronized void onStartSession(Context context) {
        if (apiKey == null) {
            Log.w(TAG, "onStartSession before init");
        }
        openSessions++;
        Log.i(TAG, "session started, open sessions: " + openSessions);
    }

    /** Closes one session (activities call this in onStop); never goes below zero. */
    public static synchronized void onEndSession(Context context) {
        if (openSessions == 0) {
            Log.w(TAG, "onEndSession with no open session");
            return;
        }
        openSessions--;
        Log.i(TAG, "session ended, open sessions: " + openSessions);
    }

    /** Writes the event to the log; nothing leaves the device. */
    public static synchronized void logEvent(String eventId) {
        if (openSessions == 0) {
            Log.w(TAG, "event outside a session: " + eventId);
        } else {
            Log.i(TAG, "event: " + eventId);
        }
    }
}
