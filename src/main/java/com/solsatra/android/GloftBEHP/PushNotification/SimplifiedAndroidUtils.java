/*
 * Passes push registration on: the native method sends the id to the engine, and
 * AddEndpointRecordToDB stores it in the push database. Storing needs FrameworkApplication's
 * context to be set.
 */
package com.solsatra.android.GloftBEHP.PushNotification;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.push.storage.PushDatabaseHelper;

import com.solsatra.android.GloftBEHP.FrameworkApplication;

public class SimplifiedAndroidUtils {

    /** Name of the current push notification background. */
    public static String backgroundName;

    private static final String TRANSPORT = "FCM";

    public static native void nativeSendRegistrationData(String registrationId);

    /** Keeps registrationId as the only Endpoint row of this transport. */
    public static void AddEndpointRecordToDB(String registrationId)
    {
        PushDatabaseHelper helper = new PushDatabaseHelper(FrameworkApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        try
        {
            // The delete and the insert commit together. If either throws, endTransaction rolls
            // back and the previous row stays.
            db.beginTransaction();
            db.delete("Endpoint", "transport=?", new String[] { TRANSPORT });
            ContentValues values = new ContentValues();
            values.put("transport", TRANSPORT);
            values.put("registration_id", registrationId);
            db.insert("Endpoint", null, values);
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
            // Each call opens and closes its own helper, so nothing stays open between
            // registrations.
            helper.close();
        }
    }
}
