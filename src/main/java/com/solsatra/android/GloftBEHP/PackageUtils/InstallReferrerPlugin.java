/*
 * Starts an install-referrer connection when the activity is created, unless InstallReferrerUtils
 * already returns a referrer containing utm_source. The connection uses a ReferrerClient with an
 * InstallReferrerCallback bound to this plugin. endConnection and parseReferrer take the plugin as
 * an argument, for closing that connection and for extracting a referrer from a URL.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.support.referrer.client.ReferrerClient;
import app.framework.platform.core.plugins.InstallReferrerCallback;
import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.android.installreferrer.api.InstallReferrerClient;

import java.net.URI;

public class InstallReferrerPlugin implements ActivityPlugin
{
    public static Activity activity = null;
    public InstallReferrerClient referrerClient;

    public static void endConnection(InstallReferrerPlugin plugin)
    {
        try {
            // Any failure while closing is ignored, including a client that was never set because
            // onCreate returned early.
            plugin.referrerClient.endConnection();
        } catch (Exception e) {

        }
    }

    // Returns the "referrer=" query value of the URL, or the whole URL if that is empty and it carries utm_source
    public static String parseReferrer(InstallReferrerPlugin plugin, String url)
    {
        String result = "";
        if (url != null)
        {
            String referrer = "";
            try {
                // Takes everything after the first referrer= in the query, and a missing query or
                // marker leaves referrer empty. Example: for a query of a=1&referrer=abc&x=2 the
                // result is abc&x=2, since the split does not stop at the next &.
                referrer = new URI(url).getQuery().split("referrer=")[1];
            } catch (Exception e) {

            }
            if (referrer.equals("") && url.contains("utm_source"))
                result = url;
            else
                result = referrer;
        }
        return result;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCreate(Activity activity, ViewGroup contentViewGroup)
    {
        InstallReferrerPlugin.activity = activity;

        String referrer = InstallReferrerUtils.getReferrer(activity.getApplicationContext());

        if (referrer != "" && referrer.contains("utm_source"))
            return;

        try {
            // Only the builder's context is used here; the connection itself goes through
            // ReferrerClient.
            Context context = InstallReferrerClient.newBuilder(InstallReferrerPlugin.activity.getApplicationContext()).context;
            if (context == null)
                throw new IllegalArgumentException("Please provide a valid Context.");
            ReferrerClient client = new ReferrerClient(context);
            referrerClient = client;
            client.startConnection(new InstallReferrerCallback(this));
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
}
