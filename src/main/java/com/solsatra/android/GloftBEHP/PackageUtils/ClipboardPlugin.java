/*
 * Gives static access to the system clipboard through the activity stored by onCreate, which must
 * run before either static method. Copying is posted to the UI thread, while pasting runs on the
 * caller's thread. Before onCreate, copy throws a NullPointerException outside its try block,
 * while paste returns an empty string.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.framework.platform.core.plugins.base.ActivityPlugin;

/**
 * Plugin that copies text to and pastes text from the system clipboard
 */
public class ClipboardPlugin implements ActivityPlugin {
    public static Activity activity = null;
    public static String clipText;

    public static void CopyToClipboard(String text)
    {
        // The text passes through the static clipText, so if a second copy arrives before the
        // first runnable runs, both runnables write the later text.
        clipText = text;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text label",clipText);
                    clipboard.setPrimaryClip(clip);
                } catch (Exception e ) { }
            }
        });
    }

    public static String PasteFromClipboard()
    {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first item's text is read; a missing clip or an item without text makes a
            // step throw, which yields an empty string.
            return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e ) { }
        return "";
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
    public void onCreate(Activity activity, ViewGroup contentViewGroup) {
        ClipboardPlugin.activity = activity;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
