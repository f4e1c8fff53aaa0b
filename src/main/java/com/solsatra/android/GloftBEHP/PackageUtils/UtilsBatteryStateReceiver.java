/*
 * Registered with getIntentFilter, it recomputes both fields on each battery broadcast. Readers
 * see the latest values, and levelPercent stays -1 until a broadcast carries a usable level.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the battery level in percent and whether the battery charges, from the latest battery broadcast.
 */
public class UtilsBatteryStateReceiver extends BroadcastReceiver {

    public int levelPercent = -1;
    public boolean charging = false;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level or a zero scale keeps the last percent. For example, level 45 with scale
        // 50 gives 90, and integer division makes level 1 with scale 3 give 33.
        if (level >= 0 && scale > 0) {
            levelPercent = level * 100 / scale;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery also counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
