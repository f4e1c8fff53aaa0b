/*
 * Static helpers that reach the activity AndroidUtils stores, its external files folder, a
 * KEY=VALUE override file, and toasts posted to the UI thread. Every helper except
 * getOverriddenSetting needs that activity to be set first.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.app.Activity;
import android.widget.Toast;

import com.solsatra.android.GloftBEHP.PackageUtils.AndroidUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class SUtils {

    /** The activity AndroidUtils keeps; null before MainActivity has started. */
    public static Activity getActivity() {
        return AndroidUtils.activity;
    }

    /** The activity's external files folder. */
    public static String getSDFolder() {
        return getActivity().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Value of the first "KEY=VALUE" line of the text file whose key is the given one; null when the file can't be
     * read or has no such line.
     */
    public static String getOverriddenSetting(String path, String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits at the first '=', so the value may contain more of them. For key "url",
                // the line " url = a=b " yields "a=b", and lines without '=' are skipped.
                int eq = line.indexOf('=');
                // Only the file's key is trimmed, so a key passed in with spaces never matches.
                if (eq >= 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** Shows a toast on the UI thread; a time above 2 s shows it long. */
    public static void ShowToastMessage(final String text, final int ms) {
        final Activity activity = getActivity();
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise, so any thread may call this method.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exactly 2000 ms still gives a short toast; ms only chooses between the two
                // standard lengths.
                Toast.makeText(activity, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
