/*
 * Keeps the application context rather than the activity, so the static field does not hold a
 * finished activity.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.app.Activity;
import android.content.Context;

public class AnalyticsUtils {

    public static Context context = null;

    public static void Init(Activity activity) {
        context = activity.getApplicationContext();
    }
}
