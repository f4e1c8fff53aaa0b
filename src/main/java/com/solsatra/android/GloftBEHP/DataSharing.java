/*
 * Opens the sharing database through SharingDatabaseHelper and keeps the writable handle in a
 * static field for game code to use.
 */
package com.solsatra.android.GloftBEHP;

import android.database.sqlite.SQLiteDatabase;

import app.permission.SharingDatabaseHelper;

/**
 * Holds the sharing database open for the game.
 */
public class DataSharing
{
	/**
	 * Null until Init has run.
	 */
	public static SQLiteDatabase database = null;

	/** Needs FrameworkApplication's context. */
	public static void Init()
	{
		database = new SharingDatabaseHelper(FrameworkApplication.getContext()).getWritableDatabase();
	}
}
