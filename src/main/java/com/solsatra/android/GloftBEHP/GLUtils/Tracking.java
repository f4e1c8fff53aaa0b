/*
 * Gate for launch logging. init turns logging on, and setFlag ORs bits into one accumulator that
 * is never cleared. onLaunchGame logs the launch type together with every bit set so far.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.util.Log;

/**
 * Logs the game's launch event, with the flags set before it.
 */
public class Tracking {

    public static final String TAG = "Tracking";

    public static boolean initialized = false;
    public static int flags = 0;

    public static void init() {
        initialized = true;
    }

    public static void setFlag(int flag) {
        // For example, setFlag(1) then setFlag(4) leaves flags at 5, and setting a bit a second
        // time changes nothing.
        flags |= flag;
    }

    /** Logs nothing before init(). */
    public static void onLaunchGame(int launchType) {
        if (!initialized) {
            return;
        }
        Log.i(TAG, "launch type=" + launchType + " flags=" + flags);
    }
}
