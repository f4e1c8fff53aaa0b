/*
 * Keeps the update state the dialogs share as statics, and each installer's download dialog and
 * error text as instance fields. setLanguageAutoUpdate needs context to be set, and maps the saved
 * game language to a locale for the update screens.
 */
package com.solsatra.android2d.AutoUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebView;

import java.util.Locale;

import app.update.dialog.DownloadingDialog;

import com.solsatra.android.GloftBEHP.GamePermission;

/**
 * Update installer. The static fields are the state the update dialogs read and write; the
 * download dialog and the reported error text belong to one installer.
 */
public class ApkInstaller {

    /** Marker for whoever follows the update; UpdateListener is the one the dialogs call. */
    public interface UpdateCallback {
    }

    /** Locale tags in the order of GamePermission.languageCodes. */
    private static final String[] LANGUAGE_TAGS = {"en", "fr", "de", "it", "es", "ja", "ko",
            "pt-BR", "pt-PT", "ru", "pl", "tr", "ar", "th",
            "vi", "zh-CN", "es-419", "zh-TW"};

    /** The activity the update dialogs are shown over. */
    public static Activity context;
    public static WebView webView;
    public static String userAgent;
    /** True shows the branded download dialog. */
    public static boolean dialogConfig;
    public static boolean dialogDismissed;
    public static boolean paused;
    public static boolean cancelRequested;

    public DownloadingDialog downloadDialog;
    /** Set by whoever reports a failed update, before UpdateErrorDialog shows it. */
    public String errorText;

    /**
     * Applies the language the game saved (save_game_language, read as GamePermission reads it)
     * to the context's resources. Nothing saved keeps the device language.
     */
    public static void setLanguageAutoUpdate() {
        // Locale.ROOT keeps the upper-casing independent of the device language, so "it" stays
        // "IT" even on a Turkish device.
        String language = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString("save_game_language", "").toUpperCase(Locale.ROOT);
        if (language.equals("")) {
            return;
        }
        // Two saved codes are renamed before the lookup. For example, a saved "zh" becomes "ZH",
        // then "SC", and the tag at SC's position in GamePermission.languageCodes is used.
        if (language.equals("ZH")) {
            language = "SC";
        } else if (language.equals("ZT")) {
            language = "CN";
        }
        // Codes the game does not know fall back to English, as on the permission screen.
        String tag = LANGUAGE_TAGS[0];
        for (int i = 0; i < GamePermission.languageCodes.length; i++) {
            if (language.equals(GamePermission.languageCodes[i])) {
                tag = LANGUAGE_TAGS[i];
                break;
            }
        }
        Resources res = context.getResources();
        // Works on a copy, so the current configuration object is not changed in place.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(Locale.forLanguageTag(tag));
        // Only this context's resources change; the device locale stays as it is.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
