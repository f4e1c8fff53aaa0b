/*
 * Called in the order pre, main, post, these hooks let the screen sleep before JNIBridge pauses
 * the engine and keep it on again after the engine resumes. SetActivityRef must run first, and the
 * screen calls need the stored activity to be a MainActivity because they cast it.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.app.Activity;

import com.solsatra.android.GloftBEHP.MainActivity;
import com.solsatra.android.GloftBEHP.UtilsWrapper;

/**
 * Keeps the game activity, and wraps the engine's pause and resume for MainActivity.
 */
public class AndroidUtils {

    public static Activity activity = null;

    public static void SetActivityRef(Activity activity) {
        AndroidUtils.activity = activity;
        UtilsWrapper.isInitialized = true;
    }

    public static void onPreNativePause() {
        MainActivity.setSurfaceKeepScreenOn((MainActivity) activity, false);
    }

    public static void onPause() {
        JNIBridge.NativeOnPause();
    }

    public static void onPostNativePause() {
    }

    public static void onPreNativeResume() {
    }

    public static void onResume() {
        JNIBridge.NativeOnResume();
    }

    public static void onPostNativeResume() {
        MainActivity.setSurfaceKeepScreenOn((MainActivity) activity, true);
    }
}
