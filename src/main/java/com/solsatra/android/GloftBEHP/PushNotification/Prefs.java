/*
 * Names the one private preferences file that push state, such as PNImageHelper's map, is kept in.
 */
package com.solsatra.android.GloftBEHP.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static SharedPreferences get(Context context)
    {
        return context.getSharedPreferences("PushNotification", Context.MODE_PRIVATE);
    }
}
