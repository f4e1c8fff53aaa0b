/*
 * All preference access goes through FrameworkApplication.getContext(), so that context must be
 * set first. Each call looks up the named file again.
 */
package com.solsatra.android.GloftBEHP;

import android.content.Context;

import java.util.Locale;

/**
 * Game-wide state shared with the permission screen, and preferences kept in SharedPreferences files.
 */
public class UtilsWrapper
{
	/** Set once MainActivity has handed its activity to AndroidUtils. */
	public static boolean isInitialized = false;

	public static boolean useGenericPermissionText = false;

	/**
	 * These flags start false, and nothing in this class sets them.
	 */
	public static boolean phonePermissionGranted = false;
	public static boolean storagePermissionGranted = false;
	public static boolean locationPermissionGranted = false;
	public static boolean smsPermissionGranted = false;
	public static boolean accountsPermissionGranted = false;
	public static boolean cameraPermissionGranted = false;

	/** The third argument names the SharedPreferences file. */
	public static String getPreferenceString(String key, String defaultValue, String file)
	{
		return FrameworkApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static boolean getPreferenceBoolean(String key, boolean defaultValue, String file)
	{
		return FrameworkApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public static void setPreference(String key, boolean value, String file)
	{
		// commit writes to disk on the calling thread before returning.
		FrameworkApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static String getDeviceLanguage()
	{
		// Read from the JVM default locale at call time; for example, French (Canada) gives "fr"
		// here and "CA" from getDeviceCountry.
		return Locale.getDefault().getLanguage();
	}

	public static String getDeviceCountry()
	{
		return Locale.getDefault().getCountry();
	}
}
