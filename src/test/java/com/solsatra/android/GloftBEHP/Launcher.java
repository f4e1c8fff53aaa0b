/*
 * Runs the launch test through JUnit from a plain main method, so the app's start can be watched
 * outside the normal test run. The test sets up MainActivity and prints its package and engine
 * flags. It then feeds the surface callbacks the size a window would give, and sends the activity
 * to the background and back. Last, it prints each line of the file named by ENGINE_LOG, so the
 * output shows every call the engine received in order.
 */
package com.solsatra.android.GloftBEHP;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app under Robolectric as Android does from the launcher icon, outside "mvn test"
 * (surefire runs only *Test classes), and prints what the engine stand-in received:
 *   mvn -q -B test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	public static void main(String[] args)
	{
		// Running the class through JUnitCore, rather than calling launch() directly, lets the
		// RobolectricTestRunner named in @RunWith build the Android environment first.
		Result result = new JUnitCore().run(Launcher.class);
		for (Failure failure : result.getFailures())
		{
			System.err.println(failure.getTrace());
		}
		System.out.println(result.wasSuccessful() ? "launcher: OK" : "launcher: FAILED");
		// The exit code follows the result, so a build step that runs this fails when the launch
		// fails.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		System.out.println("activity     : " + activity.getClass().getName() + " (package " + activity.getPackageName() + ")");
		// Both values are printed before any surface exists, so they show the state left by setup
		// alone.
		System.out.println("engine loaded: " + MainActivity.nativeLoaded + ", engineReady: " + activity.engineReady);

		// The window system hands the surface to the activity once it is laid out.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		// Each registered callback gets surfaceCreated before surfaceChanged, at 1280x720 in
		// RGBA_8888, which is the order a real window uses.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720);
		}
		// Draining the main looper runs any work the surface callbacks posted before the lifecycle
		// moves on.
		shadowOf(Looper.getMainLooper()).idle();

		// Home pressed, then the game brought back.
		controller.pause().stop();
		// restart, start and resume is the order Android uses when a stopped activity returns to
		// the front.
		controller.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();

		// ENGINE_LOG must be set in the environment for the run to reach the log dump.
		String log = System.getenv("ENGINE_LOG");
		System.out.println("engine log   : " + log);
		Path path = Paths.get(log);
		// A missing file prints only its path, so a launch where nothing was logged still ends OK.
		if (Files.exists(path))
		{
			for (String line : Files.readAllLines(path))
			{
				System.out.println("  " + line);
			}
		}
	}
}
