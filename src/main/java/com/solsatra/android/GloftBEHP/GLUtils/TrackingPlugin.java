/*
 * Connects plugin lifecycle callbacks to Tracking: onCreate initializes it, and onLaunch sets a
 * flag and then reports the launch. The resume, pause and destroy callbacks do nothing.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.plugin.system.base.events.api.PluginEventListener;

public class TrackingPlugin implements PluginEventListener {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onLaunch() {
        Tracking.setFlag(17);
        Tracking.onLaunchGame(2);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate(Activity activity, ViewGroup mGLView) {
        Tracking.init();
    }
}
