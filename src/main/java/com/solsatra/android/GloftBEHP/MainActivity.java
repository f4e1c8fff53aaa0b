/*
 * Hosts a native engine on a SurfaceView with a panel of billing and orientation test buttons laid
 * over it. onCreate builds the views, registers core then game plugins, wires the panel and calls
 * JNIBridge.NativeInit, and it sets engineReady last. Key, touch, surface and activity-result
 * callbacks reach native code or plugins only while that flag is true. Pause and resume pass
 * through the plugins in a fixed pre, plugin, post order. The receivers are registered in onResume
 * and removed in onPause. The billing buttons run BillingSession calls on background threads and
 * return through runOnUiThread.
 */
package com.solsatra.android.GloftBEHP;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.permission.ThermalStatusListener;
import app.engine.android.core.handlers.base.InputHandler;
import app.engine.android.core.handlers.base.PluginManager;
import app.engine.android.core.handlers.plugins.CorePluginFactory;
import app.engine.android.core.handlers.plugins.GamePluginFactory;
import app.engine.android.core.handlers.plugins.PluginRegistry;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingSession;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.util.Utils;
import com.solsatra.android.GloftBEHP.GLUtils.AnalyticsUtils;
import com.solsatra.android.GloftBEHP.GLUtils.LowProfileListener;
import com.solsatra.android.GloftBEHP.GLUtils.SUtils;
import com.solsatra.android.GloftBEHP.GLUtils.TopLayer;
import com.solsatra.android.GloftBEHP.PackageUtils.AndroidUtils;
import com.solsatra.android.GloftBEHP.PackageUtils.JNIBridge;
import com.solsatra.android.GloftBEHP.PackageUtils.UtilsBatteryStateReceiver;
import com.solsatra.android.GloftBEHP.PackageUtils.UtilsNetworkStateReceiver;

public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback
{
	/**
	 * Set by the static initializer. When it is false, onCreate stops before building any views,
	 * and the pause, resume, trim and focus callbacks return early.
	 */
	public static boolean nativeLoaded;
	
	/**
	 * Read only by updateOrientation(true), where it chooses user landscape or user portrait.
	 * onCreate sets it to true.
	 */
	public boolean landscapeMode = false;
	
	// Network and battery info
	
	public static UtilsBatteryStateReceiver batteryReceiver = null;
	
	// Instance
	public static MainActivity instance = null;
	
	// Surface properties
	public static float scaleFactor = 1.0f;
	
	/**
	 * Stays false until the last steps of onCreate, and onPause clears it again when the activity
	 * is finishing.
	 */
	public boolean engineReady;
	
	/**
	 * Checked in onPause only when the activity is finishing, to relaunch the app before the
	 * process is killed.
	 */
	public boolean restartOnExit = false;
	
	public RelativeLayout rootLayout		= null;
	public SurfaceView surfaceView			= null;
	public Intent launchIntent = null;
	public InputHandler inputHandler			= null;
	public PluginManager pluginManager		= null;
	
	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause. Both receivers are
	 * static, so each onCreate replaces them.
	 */
	public static UtilsNetworkStateReceiver networkReceiver = null;
	
	// The SKU the billing test panel's list has selected
	private SkuDetail selectedSku = null;
	
	/**
	 * Runs once when the class loads. Any Throwable, such as UnsatisfiedLinkError, is caught, so
	 * the class still loads when the library is missing.
	 */
	static
	{
		try
		{
			System.loadLibrary("TrialsPHD");
			nativeLoaded = true;
		}
		catch (Throwable error)
		{
			nativeLoaded = false;
		}
	}
	
	public static void setSurfaceKeepScreenOn(MainActivity activity, boolean keepScreenOn)
	{
		// surfaceView is null if onCreate returned at the native check.
		activity.surfaceView.setKeepScreenOn(keepScreenOn);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (engineReady)
		{
			// The loop stops at the first plugin whose onActivityResult returns true, so later
			// plugins never see that result.
			PluginRegistry registry = pluginManager.registry;
			// Stop at the first plugin that handles the result
			for (int i = 0; i < registry.plugins.size() && !registry.plugins.get(i).onActivityResult(requestCode, resultCode, data); i++)
			{
			}
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		/* Context */
		super.onCreate(savedInstanceState);
		FrameworkApplication.getContext (this);
		DataSharing.Init();
		
		launchIntent = this.getIntent();
		
		// Set before the native check, so getActivityContext returns this activity even when the
		// library failed to load.
		instance = this;

		landscapeMode = true;
		// Forced user landscape, which allows either landscape side.
		updateOrientation(true);
		this.engineReady = false;
		AnalyticsUtils.Init(this);
		
		// Check native library
		if (!nativeLoaded)
		{
			// Without the native library no content view is set and engineReady stays false.
			return;
		}
		
		// Init Network State and Battery State receiver
		networkReceiver = new UtilsNetworkStateReceiver();
		batteryReceiver = new UtilsBatteryStateReceiver();
		
		this.rootLayout = new RelativeLayout(this);
		
		// Create Surface and set listener
		this.surfaceView = new SurfaceView(this);
		this.surfaceView.setEnabled(true);
		this.surfaceView.setFocusable(true);
		this.surfaceView.setFocusableInTouchMode(true);
		this.surfaceView.getHolder().addCallback(this);
		this.rootLayout.addView(this.surfaceView);
		// The surface is added first, so views added later draw above it.
		setContentView(this.rootLayout);
		TopLayer.SetContainer(rootLayout);
		//Init Handlers
		this.inputHandler = new InputHandler();
		this.pluginManager = new PluginManager();
		AndroidUtils.SetActivityRef(this);
		PluginRegistry registry = this.pluginManager.registry;
		// Core plugins are registered before game plugins.
		registry.registerPlugins(this, this.rootLayout, CorePluginFactory.INSTANCE);
		registry.registerPlugins(this, this.rootLayout, GamePluginFactory.INSTANCE);
		int i = 0;
		
		// onLaunch is called on each created plugin, in list order.
		while (i < registry.createdPlugins.size())
		{
			registry.createdPlugins.get(i++).onLaunch();
		}
		
		// Billing test panel and orientation buttons, kept above the surface
		View panel = getLayoutInflater().inflate(R.layout.billing_test_panel, this.rootLayout, false);
		// The panel is added after the surface, so it sits over the game.
		this.rootLayout.addView(panel);
		TopLayer.Present(panel);
		ListView skuList = panel.findViewById(R.id.billing_list);
		panel.findViewById(R.id.btn_billing_auth).setOnClickListener(new AuthClickListener(this));
		panel.findViewById(R.id.btn_billing_skus).setOnClickListener(new SkuRetrieveClickListener(this, skuList));
		panel.findViewById(R.id.btn_billing_buy).setOnClickListener(new BillingClickListener(this));
		panel.findViewById(R.id.btn_billing_consume).setOnClickListener(new ConsumeClickListener(this, skuList));
		panel.findViewById(R.id.btn_billing_purchases).setOnClickListener(new PurchaseRetrieveClickListener(this, skuList));
		panel.findViewById(R.id.btn_billing_subs).setOnClickListener(new ManageSubsClickListener(this));
		// One listener serves all seven orientation buttons and tells them apart by view id.
		OrientationClickListener orientationListener = new OrientationClickListener(this);
		int[] orientationButtons = { R.id.btn_orientation_locked, R.id.btn_orientation_reverse_landscape,
				R.id.btn_orientation_sensor_landscape, R.id.btn_orientation_portrait, R.id.btn_orientation_reverse_portrait,
				R.id.btn_orientation_sensor_portrait, R.id.btn_orientation_full_sensor };
		for (int buttonId : orientationButtons)
		{
			panel.findViewById(buttonId).setOnClickListener(orientationListener);
		}
		
		// Native init runs after the plugins have launched and the listeners are set, and before
		// engineReady turns true.
		JNIBridge.NativeInit();
		
		LowProfileListener.ActivateImmersiveMode(this);
		
		this.engineReady = true;
		
		// Thermal status listeners exist only from API 29 (Q) onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			powerManager.addThermalStatusListener(new ThermalStatusListener(this));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Called for every key, before the engineReady check.
		LowProfileListener.onKeyDown(this, keyCode);
		
		// Back and Menu are sent to native as key-down and consumed, so the default Activity
		// handling never sees them.
		if (this.engineReady && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU))
		{
			JNIBridge.NativeKeyAction(keyCode, true, event.getEventTime());
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (this.engineReady)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
			{
				JNIBridge.NativeKeyAction(keyCode, false, event.getEventTime());
				return true;
			}
			// Both overrides are read from a text file in the SD folder on every key-up that is
			// not Back or Menu.
			String setting = SUtils.getOverriddenSetting(SUtils.getSDFolder() + "/qaTestingConfigs.txt", "LANGUAGE_WITH_VOLUME");
			String outputRevision = SUtils.getOverriddenSetting(SUtils.getSDFolder() + "/qaTestingConfigs.txt", "OUTPUT_AF_REVISION");

			// For volume keys, a language override of "1" sends the press to native, and a
			// revision override of "1" shows a toast. Both can happen on one press, and super
			// still gets the event.
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
				if(setting != null && setting.equals("1") && (outputRevision != null && outputRevision.equals("1"))) {
					SUtils.ShowToastMessage("AF Revision: 6.2.0.25595", 300);
					// true means volume up, false means volume down.
					JNIBridge.NativeVolumeAction(keyCode == KeyEvent.KEYCODE_VOLUME_UP);

				}else if(setting != null && setting.equals("1")) {
					JNIBridge.NativeVolumeAction(keyCode == KeyEvent.KEYCODE_VOLUME_UP);

				}else if(outputRevision != null && outputRevision.equals("1")) {
					SUtils.ShowToastMessage("AF Revision: 6.2.0.25595", 300);

				}
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// This matches the early return in onResume, so receivers are only unregistered when they
		// were registered.
		if (!nativeLoaded)
		{
			return;
		}
		if (this.engineReady)
		{
			// The order is the AndroidUtils pre-hook, each plugin's onPause, AndroidUtils.onPause,
			// each plugin's onPostPause, then the post-hook. onResume mirrors it.
			AndroidUtils.onPreNativePause();
			PluginRegistry registry = this.pluginManager.registry;
			for (int n = 0; n < registry.plugins.size(); n++)
			{
				registry.plugins.get(n).onPause();
			}
			AndroidUtils.onPause();
			for (int n = 0; n < registry.plugins.size(); n++)
			{
				registry.plugins.get(n).onPostPause();
			}
			AndroidUtils.onPostNativePause();
		}
		
		// A finishing activity stops the engine, may arrange a relaunch, and then kills its own
		// process.
		if (this.isFinishing())
		{
			this.engineReady = false;
			
			if (this.restartOnExit)
			{
				
				// On API 29 and above the launcher intent is started directly with CLEAR_TOP. On
				// older versions an alarm relaunches this activity instead.
				if (Build.VERSION.SDK_INT > 28)
				{
					// Start Launch Activity
					Intent startIntent = this.getBaseContext().getPackageManager()
							.getLaunchIntentForPackage(this.getBaseContext().getPackageName());
					startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					StartActivity.startActivity(this, startIntent);

				}
				else
				{
					// Schedule a restart of this activity
					AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
					Intent intent = new Intent(this.getIntent());
					// Extras are dropped, so the relaunch does not reuse the old launch data.
					intent.replaceExtras((Bundle) null);
					PendingIntent restartIntent = PendingIntent.getActivity(this, 0,
							intent, 67141632);
					// The alarm fires 900 ms after now. RTC uses wall-clock time and does not wake
					// the device.
					alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 900, restartIntent);
				}
			}
			
			// Kill process
			Utils.kill(android.os.Process.myPid());
		}
		
		// These pair with the registrations at the end of onResume.
		unregisterReceiver(MainActivity.networkReceiver);
		unregisterReceiver(MainActivity.batteryReceiver);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		if (!nativeLoaded)
		{
			return;
		}
		if (this.engineReady)
		{
			AndroidUtils.onPreNativeResume();
			PluginRegistry registry = this.pluginManager.registry;
			int n = 0;
			for (int m = 0; m < registry.plugins.size(); ++m)
			{
				registry.plugins.get(m).onResume();
			}
			AndroidUtils.onResume();
			while (n < registry.plugins.size())
			{
				registry.plugins.get(n).onPostResume();
				++n;
			}
			AndroidUtils.onPostNativeResume();
		}
		
		// Registered after the native and plugin resume steps.
		registerReceiver(MainActivity.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		registerReceiver(MainActivity.batteryReceiver, UtilsBatteryStateReceiver.getIntentFilter());
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (this.engineReady)
		{
			boolean handled = false;
			int pointerIdx;
			float x;
			float y;
			int eventType;
			// The action index points to the pointer that changed. Native gets codes 0 (down), 1
			// (move), 2 (up) and 3 (cancel), along with the pointer id, which stays the same for a
			// finger across events, unlike the index.
			pointerIdx = event.getActionIndex();
			int pointerId = event.getPointerId(pointerIdx);
			eventType = event.getActionMasked();
			switch (eventType)
			{
				case MotionEvent.ACTION_DOWN:
				{
					x = event.getX(pointerIdx);
					y = event.getY(pointerIdx);
					JNIBridge.NativeOnTouch(0, x, y, pointerId);
					handled = true;
					break;
				}
				// Move events carry every active pointer, so each one is reported.
				case MotionEvent.ACTION_MOVE:
				{
					int pointerCount = event.getPointerCount();
					for (int i = 0; i < pointerCount; ++i)
					{
						x = event.getX(i);
						y = event.getY(i);
						JNIBridge.NativeOnTouch(1, x, y, event.getPointerId(i));
					}
					handled = true;
					break;
				}
				// A second or later finger going down is reported like the first.
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					x = event.getX(pointerIdx);
					y = event.getY(pointerIdx);
					JNIBridge.NativeOnTouch(0, x, y, pointerId);
					handled = true;
					break;
				}
				case MotionEvent.ACTION_POINTER_UP:
				{
					x = event.getX(pointerIdx);
					y = event.getY(pointerIdx);
					JNIBridge.NativeOnTouch(2, x, y, pointerId);
					handled = true;
					break;
				}
				case MotionEvent.ACTION_UP:
				{
					x = event.getX(pointerIdx);
					y = event.getY(pointerIdx);
					JNIBridge.NativeOnTouch(2, x, y, pointerId);
					handled = true;
					break;
				}
				// On cancel, every pointer is sent with code 3.
				case MotionEvent.ACTION_CANCEL:
				{
					int pointerCount = event.getPointerCount();
					int i = 0;
					while (i < pointerCount)
					{
						x = event.getX(i);
						y = event.getY(i);
						JNIBridge.NativeOnTouch(3, x, y, event.getPointerId(i));
						++i;
					}
					handled = true;
					break;
				}
			}
			
			
			// Other action types leave handled false and go to super.
			if (handled)
			{
				return true;
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	// Surface Handling \\
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (this.engineReady)
		{
			// Native gets the new surface and size before the scale factor is recomputed.
			JNIBridge.NativeSurfaceChanged(holder.getSurface(), width, height);
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Above 240 dpi the factor is max(240, 0.7·xdpi)/xdpi, which falls between 0.7 and 1.
			// At 300 dpi that is max(240, 210)/300 = 0.8, and at 400 dpi it is 280/400 = 0.7. At
			// or below 240 dpi the factor is 1.
			if (metrics.xdpi > 240.0f)
			{
				float maxFactor = 0.7f;

				float factor = Math.max(240.0f, metrics.xdpi * maxFactor) / metrics.xdpi;
				MainActivity.scaleFactor = factor;
			}
			else
			{
				MainActivity.scaleFactor = 1.0f;
			}
		}
	}
	
	/**
	 * Nothing to do here, because surfaceChanged always follows creation and passes the surface
	 * on.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if (this.engineReady)
		{
			// Native gets a null surface and a size of 0 × 0.
			JNIBridge.NativeSurfaceChanged(null, 0, 0);
		}
	}
	
	/**
	 * This is null before the first onCreate.
	 */
	public static Activity getActivityContext()
	{
		return MainActivity.instance;
	}
	
	// Billing test panel
	
	public static Activity getAuthActivity(MainActivity activity)
	{
		return activity;
	}
	
	/**
	 * Read by the buy and consume buttons. It stays null until a list row is tapped.
	 */
	public static SkuDetail getSelectedSku(MainActivity activity)
	{
		return activity.selectedSku;
	}
	
	public static void setSelectedSku(MainActivity activity, SkuDetail sku)
	{
		activity.selectedSku = sku;
	}
	
	/**
	 * Runs off the UI thread; the list is filled on it.
	 */
	public void retrieveSkuDetails(String packageName, ListView listView)
	{
		runOnUiThread(new ListUpdateRunnable(this, listView, BillingSession.getSkuDetails(packageName)));
	}
	
	public void retrievePurchases(String packageName, ListView listView)
	{
		// Same pattern as retrieveSkuDetails, but for the purchase list.
		runOnUiThread(new ListUpdateRunnable(this, listView, BillingSession.getPurchases(packageName)));
	}
	
	/**
	 * Consumes the product, then shows the purchases left.
	 */
	public void consumePurchase(String packageName, String title, String productId, ListView listView)
	{
		// Purchases are fetched only after the consume call returns.
		BillingSession.consumePurchase(packageName, productId);
		runOnUiThread(new ListUpdateRunnable(this, listView, BillingSession.getPurchases(packageName)));
	}
	
	public void manageSubs()
	{
		// Called on the UI thread from ManageSubsClickListener.
		BillingSession.manageSubscriptions(this);
	}
	
	/**
	 * One row per SkuDetail; clicking a row selects it.
	 */
	public static void populateList(MainActivity activity, ListView listView, ArrayList skuList)
	{
		// Each refill replaces both the adapter and the click listener. Rows show each item's
		// toString.
		listView.setAdapter(new ArrayAdapter<SkuDetail>(activity, android.R.layout.simple_list_item_1, skuList));
		listView.setOnItemClickListener(new SkuSelectionListener(activity));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return super.onGenericMotionEvent(event);
	}

	
	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		if (!nativeLoaded)
		{
			return;
		}
		// Forwarded at every level once the library is loaded, even before engineReady.
		JNIBridge.NotifyTrimMemory(level);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!nativeLoaded)
		{
			return;
		}
		
		if (hasFocus)
		{
			// Immersive mode is reapplied each time the window regains focus.
			LowProfileListener.ActivateImmersiveMode(this);
		}
	}
	
	// Helper methods
	// Screen Orientation
	
	public int computeScreenOrientation()
	{
		// A portrait-natural phone at ROTATION_90 reports width > height, takes the first branch
		// and gets LANDSCAPE. A landscape-natural tablet at ROTATION_90 reports height > width,
		// takes the second branch and gets PORTRAIT. Equal width and height also take the second
		// branch.
		int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width)
				|| ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height))
		{
			switch (rotation)
			{
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else
		{
			switch (rotation)
			{
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}
		
		return orientation;
	}
	
	public void updateOrientation(boolean force)
	{
		int orientation;
		
		// Without force, the orientation is locked to the current rotation. With force,
		// landscapeMode chooses user landscape or user portrait.
		if (!force)
		{
			orientation = this.computeScreenOrientation();
		}
		else
		{
			if (this.landscapeMode)
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
			}
			else
			{
				orientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
			}
		}
		this.setRequestedOrientation(orientation);
	}

	/**
	 * Maps each orientation button to a fixed ActivityInfo constant. An id missing from the switch
	 * leaves 0, which is SCREEN_ORIENTATION_LANDSCAPE.
	 */
	private static class OrientationClickListener implements View.OnClickListener {
		private Activity hostActivity;
		public OrientationClickListener(Activity activity) {
			this.hostActivity = activity;
		}
		@Override
		public void onClick(View v) {
			int rotation = 0;
			switch (v.getId()) {
				case R.id.btn_orientation_locked:
					// LOCKED keeps whatever orientation is current.
					rotation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
					break;
				case R.id.btn_orientation_reverse_landscape:
					rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case R.id.btn_orientation_sensor_landscape:
					rotation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
					break;
				case R.id.btn_orientation_portrait:
					rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case R.id.btn_orientation_reverse_portrait:
					rotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case R.id.btn_orientation_sensor_portrait:
					rotation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
					break;
				case R.id.btn_orientation_full_sensor:
					rotation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
					break;
			}
			hostActivity.setRequestedOrientation(rotation);
		}
	}
}
