/*
 * Finishes the install referrer flow that InstallReferrerPlugin starts: ReferrerClient calls back
 * here, and the outcome lands in SharedPreferences.
 */
package app.framework.platform.core.plugins;

import android.content.Context;

import app.support.referrer.client.ReferrerClient;

import com.solsatra.android.GloftBEHP.PackageUtils.InstallReferrerPlugin;

/**
 * Hears how the plugin's referrer connection went: once it is ready, reads the referrer URL,
 * keeps what InstallReferrerPlugin.parseReferrer makes of it under "referrer" in
 * "rsend_referrer", and ends the connection.
 */
public class InstallReferrerCallback {

    /**
     * The plugin whose referrerClient is read and whose connection is closed; it must exist before
     * setup finishes.
     */
    private final InstallReferrerPlugin plugin;

    public InstallReferrerCallback(InstallReferrerPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * ReferrerClient calls this with OK once bound, or with SERVICE_UNAVAILABLE when the service
     * can't be resolved or bound.
     */
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == ReferrerClient.OK) {
            try {
                String url = ((ReferrerClient) plugin.referrerClient).getInstallReferrer();
                // apply writes the preference in the background, so this call does not wait for
                // the disk.
                InstallReferrerPlugin.activity.getSharedPreferences("rsend_referrer", Context.MODE_PRIVATE).edit()
                        .putString("referrer", InstallReferrerPlugin.parseReferrer(plugin, url))
                        .apply();
            } catch (Exception e) {
                // Nothing is kept when the service could not answer.
            }
        }
        // Runs on every outcome (success, refusal or caught error), so the connection is closed
        // after the single read.
        InstallReferrerPlugin.endConnection(plugin);
    }

    /** The service went away; it calls onInstallReferrerSetupFinished again when it comes back. */
    public void onInstallReferrerServiceDisconnected() {
    }
}
