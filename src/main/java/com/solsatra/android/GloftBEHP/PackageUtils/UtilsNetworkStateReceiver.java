/*
 * Records the connection type on each connectivity broadcast. connectionType stays 0 until the
 * first broadcast arrives.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the connection type found on the latest connectivity change (see CheckNetworkConnection.DetectConnectionType).
 */
public class UtilsNetworkStateReceiver extends BroadcastReceiver {

    public int connectionType = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        connectionType = CheckNetworkConnection.DetectConnectionType(context);
    }
}
