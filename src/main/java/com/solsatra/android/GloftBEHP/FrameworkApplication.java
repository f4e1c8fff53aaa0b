/*
 * Exposes the application context as a static. getContext(Activity) stores the activity's
 * application context and returns it, and getContext() returns whatever was last stored.
 * DataSharing, UtilsWrapper and SimplifiedAndroidUtils read it through getContext().
 */
package com.solsatra.android.GloftBEHP;

import android.app.Activity;
import android.content.Context;

import com.buongiorno.wrapper.MainApplication;

/**
 * The game's Application; the application context it keeps is the wrapper's static context.
 */
public class FrameworkApplication extends MainApplication
{
	public static Context getContext(Activity activity)
	{
		context = activity.getApplicationContext();
		return context;
	}

	public static Context getContext()
	{
		return context;
	}
}
