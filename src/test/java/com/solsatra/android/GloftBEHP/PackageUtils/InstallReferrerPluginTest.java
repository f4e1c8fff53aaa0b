/*
 * Checks that InstallReferrerPlugin, started with the game, reads the store's install referrer
 * through a bound service, keeps it for InstallReferrerUtils and unbinds afterwards. A
 * GetInstallReferrerService installed on the application before startGame supplies the referrer. A
 * utm referrer already stored in the rsend_referrer preferences makes the plugin skip the
 * connection. The parseReferrer cases show how a referrer value is pulled from a store URL.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;
import com.solsatra.android.GloftBEHP.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerPluginTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private InstallReferrerPlugin startGame()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the service connection callbacks posted to the main looper run before
		// anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
		for (ActivityPlugin plugin : activity.pluginManager.registry.plugins)
			if (plugin instanceof InstallReferrerPlugin)
				return (InstallReferrerPlugin) plugin;
		// The test fails if setup did not register the plugin.
		throw new AssertionError("no InstallReferrerPlugin");
	}

	@Test
	public void storeReferrerIsKeptAndTheConnectionEnded()
	{
		new GetInstallReferrerService("utm_source=google-play&utm_medium=organic").install(app);
		InstallReferrerPlugin plugin = startGame();
		assertEquals("utm_source=google-play&utm_medium=organic", InstallReferrerUtils.getReferrer(app));
		ShadowApplication shadow = shadowOf(app);
		// No connection is left bound and exactly one was unbound, so the service was connected
		// once and then released.
		assertTrue(shadow.getBoundServiceConnections().isEmpty());
		assertEquals(1, shadow.getUnboundServiceConnections().size());
	}

	@Test
	public void noStoreOrStoredUtmReferrerLeavesNothingBound()
	{
		startGame();
		// With no store service, the referrer is "" and nothing stays bound.
		assertEquals("", InstallReferrerUtils.getReferrer(app));
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

		new GetInstallReferrerService("https://store.test/?referrer=new").install(app);
		app.getSharedPreferences("rsend_referrer", Context.MODE_PRIVATE).edit().putString("referrer", "utm_source=mail").commit();
		// A stored utm referrer leaves referrerClient null and is returned unchanged, so the new
		// store value is ignored.
		assertNull(startGame().referrerClient);
		assertEquals("utm_source=mail", InstallReferrerUtils.getReferrer(app));
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void parseReferrerCases()
	{
		// The result is everything after referrer= to the end of the URL, including later
		// parameters, here abc&x=1.
		assertEquals("abc&x=1", InstallReferrerPlugin.parseReferrer(null, "https://store.test/?id=1&referrer=abc&x=1"));
		// A URL with utm parameters but no referrer= is returned whole. A URL with neither gives
		// "", and so does null.
		assertEquals("https://store.test/?utm_source=mail", InstallReferrerPlugin.parseReferrer(null, "https://store.test/?utm_source=mail"));
		assertEquals("", InstallReferrerPlugin.parseReferrer(null, "https://store.test/?id=1"));
		assertEquals("", InstallReferrerPlugin.parseReferrer(null, null));
	}
}
