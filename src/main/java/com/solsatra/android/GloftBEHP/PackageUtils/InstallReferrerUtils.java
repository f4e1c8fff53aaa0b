/*
 * Reads the referrer string saved in the private rsend_referrer preferences, and returns an empty
 * string when the context is null or nothing is stored.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallReferrerUtils {

    public static String getReferrer(Context context)
    {
        String referrer = "";
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("rsend_referrer", Context.MODE_PRIVATE);
            referrer = sp.getString("referrer", "");
        }

        return referrer;
    }
}
