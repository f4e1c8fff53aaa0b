/*
 * Drives MainActivity under Robolectric and checks what reaches the engine by reading the text log
 * whose path ENGINE_LOG names. Every test begins from a fresh setup in start(). news() returns
 * only the log text written since its previous call, so a test calls it to discard output or to
 * capture the output of one step. Helpers build multi-pointer MotionEvents, drain the main looper,
 * and write a QA config file before pressing volume up. The tests cover plugin order, touch and
 * key forwarding, lifecycle order, battery level, surface scaling, orientation, view layering,
 * clipboard, audio focus and exit behaviour.
 */
package com.solsatra.android.GloftBEHP;

import static android.view.KeyEvent.*;
import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.ACTION_UP;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.*;
import android.widget.RelativeLayout;

import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.solsatra.android.GloftBEHP.GLUtils.*;
import com.solsatra.android.GloftBEHP.PackageUtils.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	/**
	 * Character offset into the log that news() has already returned; each test instance starts it
	 * at zero.
	 */
	int mark;
	/**
	 * Everything the engine received during setup alone.
	 */
	String started;

	@Before
	public void start()
	{
		// This first call moves mark past log text written before this activity existed, so
		// started holds only this setup's output.
		news();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		started = news();
	}

	/** What the engine received since the last call. */
	String news()
	{
		try
		{
			Path path = Paths.get(System.getenv("ENGINE_LOG"));
			// A missing log reads as empty, so news() then returns "" while mark is still zero.
			String all = Files.exists(path) ? new String(Files.readAllBytes(path)) : "";
			// The log must only grow between calls. For example, with mark 2 and a log of
			// "A\nB\n", news() returns "B\n" and mark becomes 4.
			String news = all.substring(mark);
			mark = all.length();
			return news;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch with one (x, y, pointer id) triple per pointer. */
	static MotionEvent touch(int action, float... xyId)
	{
		// Three floats make one pointer, so six values give two pointers. Integer division drops
		// any values left over.
		int n = xyId.length / 3;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			props[i] = new PointerProperties();
			// The pointer id travels as a float and is truncated, so 5.0 becomes id 5.
			props[i].id = (int) xyId[3 * i + 2];
			coords[i] = new PointerCoords();
			coords[i].x = xyId[3 * i];
			coords[i].y = xyId[3 * i + 1];
		}
		// Down time, event time, meta and button state, device, edge flags, source and flags are
		// all zero, and both precisions are 1. Only the action and the pointers vary between
		// events.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	void volumeUpWith(String qaFile) throws IOException
	{
		// Files.write replaces the file's earlier content, so each press sees only the settings
		// passed in.
		Files.write(Paths.get(SUtils.getSDFolder(), "qaTestingConfigs.txt"), qaFile.getBytes());
		// Only the key-up is sent. idle() then runs whatever the key handling posted, such as a
		// toast.
		activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_VOLUME_UP));
		idle();
	}

	@Test
	public void startInitsEngineAfterPluginsAndLaunchesGamePlugins()
	{
		List<Class<?>> kinds = new ArrayList<>();
		for (ActivityPlugin plugin : activity.pluginManager.registry.plugins)
		{
			kinds.add(plugin.getClass());
		}
		// The assertion checks registry order, not just membership.
		assertEquals(Arrays.asList(AudioListenerPlugin.class, ClipboardPlugin.class, InstallReferrerPlugin.class, TrackingPlugin.class), kinds);
		List<ShadowLog.LogItem> launches = ShadowLog.getLogsForTag(Tracking.TAG);
		assertEquals(1, launches.size());
		assertEquals("launch type=2 flags=17", launches.get(0).msg);
		assertTrue(activity.engineReady);
		// Setup ends with init, then the music state, then resume, in exactly that order.
		assertEquals("NativeInit\nNativeUserMusicIsPlaying(false)\nNativeOnResume\n", started);
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Exactly one thermal listener must be registered, so setup adds the listener only once.
		assertEquals(1, shadowOf(activity.getSystemService(PowerManager.class)).getThermalStatusListeners().size());
		assertTrue(UtilsWrapper.isInitialized);
		assertTrue(activity.getDatabasePath("solsatra_sharing").exists());
	}

	@Test
	public void touchesReachEngineWithCodesAndPointerIds()
	{
		float[] one = {10, 20, 0}, two = {10, 20, 0, 30, 40, 5};
		// Shifting pointer index 1 into the action's index bits makes ACTION_POINTER_DOWN | second
		// mean that the pointer at index 1 went down.
		int second = 1 << ACTION_POINTER_INDEX_SHIFT;
		for (MotionEvent event : new MotionEvent[] {touch(MotionEvent.ACTION_DOWN, one), touch(ACTION_POINTER_DOWN | second, two),
				touch(ACTION_MOVE, two), touch(ACTION_POINTER_UP | second, two), touch(MotionEvent.ACTION_UP, one), touch(ACTION_CANCEL, two)})
		{
			assertTrue(activity.onTouchEvent(event));
		}
		// Codes are 0 for down, 1 for move, 2 for up and 3 for cancel. Down and pointer-down
		// report only the acting pointer, as do up and pointer-up. Move and cancel report every
		// pointer, in index order.
		assertEquals("NativeOnTouch(0, 10.0, 20.0, 0)\nNativeOnTouch(0, 30.0, 40.0, 5)\n"
				+ "NativeOnTouch(1, 10.0, 20.0, 0)\nNativeOnTouch(1, 30.0, 40.0, 5)\n"
				+ "NativeOnTouch(2, 30.0, 40.0, 5)\nNativeOnTouch(2, 10.0, 20.0, 0)\n"
				+ "NativeOnTouch(3, 10.0, 20.0, 0)\nNativeOnTouch(3, 30.0, 40.0, 5)\n", news());
	}

	@Test
	public void backMenuAndVolumeKeysFollowQaFile() throws IOException
	{
		// The third value the engine receives is the event time, 123 here. The keycodes are 4 for
		// back and 82 for menu. Back is consumed without finishing the activity.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 123, ACTION_DOWN, KEYCODE_BACK, 0)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 124, ACTION_UP, KEYCODE_MENU, 0)));
		assertFalse(activity.isFinishing());
		assertEquals("NativeKeyAction(4, true, 123)\nNativeKeyAction(82, false, 124)\n", news());

		// After both presses the log holds one volume action, so only the press made with
		// LANGUAGE_WITH_VOLUME=1 reaches the engine.
		activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_VOLUME_UP));
		volumeUpWith("LANGUAGE_WITH_VOLUME=1\n");
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("NativeVolumeAction(true)\n", news());
		// OUTPUT_AF_REVISION=1 shows a revision toast and sends nothing to the engine.
		volumeUpWith("OUTPUT_AF_REVISION=1\n");
		assertEquals("", news());
		assertEquals("AF Revision: 6.2.0.25595", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseResumeOrderReceiversAndRestartOnExit()
	{
		List<String> seen = new ArrayList<>();
		// This plugin is appended after the registered ones. At each hook it records keepScreenOn
		// and the engine calls made since the last step, which places each hook against the engine
		// calls around it.
		activity.pluginManager.registry.plugins.add(new ActivityPlugin()
		{
			void see(String step)
			{
				seen.add(step + " " + activity.surfaceView.getKeepScreenOn() + " " + news());
			}
			public void onCreate(Activity a, ViewGroup g) { }
			public void onResume() { see("resume"); }
			public void onPause() { see("pause"); }
			public void onPostResume() { see("postResume"); }
			public void onPostPause() { see("postPause"); }
			public void onStop() { }
			public void onDestroy() { }
			public boolean onActivityResult(int r, int c, Intent d) { return false; }
		});
		// Clears the log so the first recorded step shows only what pause sends.
		news();
		controller.pause();
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10));
		idle();
		// A broadcast sent while the activity is paused leaves levelPercent at its -1 start value.
		assertEquals(-1, MainActivity.batteryReceiver.levelPercent);
		controller.resume();
		// The hooks all saw false, so the screen is kept on only after postResume has run.
		assertTrue(activity.surfaceView.getKeepScreenOn());
		// Pause hooks run before NativeOnPause and postPause runs after it. Resume runs after the
		// music state is sent, and postResume runs after NativeOnResume.
		assertEquals(Arrays.asList("pause false ", "postPause false NativeOnPause\n",
				"resume false NativeUserMusicIsPlaying(false)\n", "postResume false NativeOnResume\n"), seen);
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
				.putExtra(BatteryManager.EXTRA_SCALE, 60));
		idle();
		// A level of 30 on a scale of 60 gives 30 * 100 / 60 = 50 percent.
		assertEquals(50, MainActivity.batteryReceiver.levelPercent);

		// With restartOnExit set, finishing and pausing start a new MainActivity with
		// FLAG_ACTIVITY_CLEAR_TOP and kill the process.
		activity.restartOnExit = true;
		activity.finish();
		controller.pause();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertNotEquals(0, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void surfaceScaleFactorTrimMemoryAndThermalStatus()
	{
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		display.setXdpi(480);
		holder.getCallbacks().forEach(c -> c.surfaceChanged(holder, 1, 1280, 720));
		// A surface change at 1280x720 with an xdpi of 480 gives a scale factor of 0.7. At 240 the
		// factor is exactly 1.
		assertEquals(0.7f, MainActivity.scaleFactor, 1e-6);
		display.setXdpi(240);
		holder.getCallbacks().forEach(c -> c.surfaceChanged(holder, 1, 1280, 720));
		assertEquals(1f, MainActivity.scaleFactor, 0);
		// Destroying the surface sends a change with a null surface and a size of 0 by 0.
		holder.getCallbacks().forEach(c -> c.surfaceDestroyed(holder));
		activity.onTrimMemory(15);
		shadowOf(activity.getSystemService(PowerManager.class)).setCurrentThermalStatus(3);
		// The thermal status reaches the engine only once the main looper is idled.
		idle();
		// The fake holder's surface is logged as null in every change.
		assertEquals("NativeSurfaceChanged(null, 1280, 720)\nNativeSurfaceChanged(null, 1280, 720)\n"
				+ "NativeSurfaceChanged(null, 0, 0)\nNotifyTrimMemory(15)\nNativeOnThermalStatusChanged(3)\n", news());
	}

	@Test
	public void orientationForcedOrComputedFromNaturalOrientation()
	{
		// Setup requests user landscape by default.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
		activity.landscapeMode = false;
		// Passing true forces the user orientation that matches landscapeMode. Passing false
		// derives the orientation from the display's size and rotation.
		activity.updateOrientation(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
		ShadowDisplay display = shadowOf(activity.getWindowManager().getDefaultDisplay());
		// Each row is width, height, rotation and the expected orientation. A tall display at
		// rotation 0 gives portrait, and a wide one at 90 gives landscape.
		int[][] cases = {{480, 800, Surface.ROTATION_0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
				{800, 480, Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
				{800, 480, Surface.ROTATION_180, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE},
				{480, 800, Surface.ROTATION_270, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT}};
		for (int[] c : cases)
		{
			display.setWidth(c[0]);
			display.setHeight(c[1]);
			display.setRotation(c[2]);
			activity.updateOrientation(false);
			assertEquals(c[3], activity.getRequestedOrientation());
		}
	}

	@Test
	public void presentedViewStaysAboveLaterChildrenUntilDismissed()
	{
		RelativeLayout root = activity.rootLayout;
		View top = new View(activity), later = new View(activity);
		root.addView(top);
		TopLayer.Present(top);
		root.addView(new View(activity));
		idle();
		// Once presented, the view is moved back to the last child after a later addView, but only
		// after the looper has run.
		assertEquals(root.getChildCount() - 1, root.indexOfChild(top));
		TopLayer.Dismiss(top);
		root.addView(later);
		idle();
		// After Dismiss, views added later stack above it again.
		assertTrue(root.indexOfChild(top) < root.indexOfChild(later));
	}

	@Test
	public void clipboardAndAudioFocus()
	{
		activity.getSystemService(ClipboardManager.class).clearPrimaryClip();
		// An empty clipboard pastes as "" rather than null.
		assertEquals("", ClipboardPlugin.PasteFromClipboard());
		ClipboardPlugin.CopyToClipboard("score 42");
		// Idle before pasting so that any work the copy posted has run.
		idle();
		assertEquals("score 42", ClipboardPlugin.PasteFromClipboard());

		ShadowAudioManager audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class));
		ShadowAudioManager.AudioFocusRequest asked = audio.getLastAudioFocusRequest();
		controller.pause();
		// Pause abandons focus with the same listener that setup's request used.
		assertSame(asked.listener, audio.getLastAbandonedAudioFocusListener());
		audio.setIsMusicActive(true);
		news();
		controller.resume();
		// Resume reuses the identical request object rather than building a new one.
		assertSame(asked, audio.getLastAudioFocusRequest());
		asked.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		asked.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// With music active, resume sends true before NativeOnResume. Losing focus sends true and
		// gaining focus sends false.
		assertEquals("NativeUserMusicIsPlaying(true)\nNativeOnResume\n"
				+ "NativeUserMusicIsPlaying(true)\nNativeUserMusicIsPlaying(false)\n", news());
	}

	@Test
	public void onlyListedKeysTouchesAndSettingsReachEngine() throws IOException
	{
		// Clears the system UI flags so the test can see whether a key restores immersive mode.
		activity.getWindow().getDecorView().setSystemUiVisibility(0);
		// An unlisted key is not consumed and does not restore immersive mode, but volume down
		// does.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_A)));
		assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
		activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_VOLUME_DOWN));
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Hover moves are not consumed and send nothing.
		assertFalse(activity.onTouchEvent(touch(ACTION_HOVER_MOVE, 1, 2, 0)));
		// Values other than 1, here 0 and true, produce neither a volume action nor a toast.
		volumeUpWith("LANGUAGE_WITH_VOLUME=0\nOUTPUT_AF_REVISION=true\n");
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("", news());
	}

	@Test
	public void finishingWithoutRestartOnlyKillsAndStopsForwarding()
	{
		activity.finish();
		controller.pause();
		// Without restartOnExit, finishing starts no new activity but still kills the process.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		news();
		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK));
		// After finishing, key events are no longer forwarded to the engine.
		assertEquals("", news());
	}
}
