/*
 * Keeps the game in sticky immersive full screen. ActivateImmersiveMode sets the flags on the
 * decor view, and onKeyDown, fed every key press, reapplies them only for the two volume keys.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

public class LowProfileListener {

    /** Sticky immersive full screen: status and navigation bars hidden, shown only transiently on a swipe. */
    public static void ActivateImmersiveMode(Activity activity) {
        // The LAYOUT flags lay the content out as if the bars were hidden, so the content is not
        // resized when the bars appear.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** The volume keys bring the system bars back, so immersive mode is applied again for them. */
    public static void onKeyDown(Activity activity, int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ActivateImmersiveMode(activity);
        }
    }
}
