/*
 * Checks RemoteImageManager's background-image paths against a local PushAssetServer, reached by
 * setting the pn.config.host system property to the server's host. Each test starts a server and
 * clears urlCache, so no URLs looked up by an earlier test are reused, and closes the server
 * afterwards. Preferences carry the asset host under iris_service, the pn_asset_map and the name
 * mappings that the fallbacks read.
 */
package com.solsatra.android.GloftBEHP.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteImageManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PushAssetServer server;

    @Before
    public void startServer() throws Exception {
        // The server is built with the client id the manager sends, so its requests match what the
        // server expects.
        server = new PushAssetServer(RemoteImageManager.GetClientId());
        System.setProperty("pn.config.host", server.host());
        RemoteImageManager.urlCache = null;
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Writes the host under the key GetIrisService saves to, letting the remote calls run without
     * the datacenter lookup being set up.
     */
    private void storeAssetHost(String host) {
        Prefs.get(context).edit().putString("iris_service", host).commit();
    }

    @Test
    public void backgroundSettingDownloadsImageThenReusesItByEtag() throws Exception {
        // The lookup chain is a datacenter list naming dc1, then dc1's URLs, then the located
        // host, then the setting for bg1 with etag s1, then the image with etag i1.
        server.datacenters("{\"name\":\"dc1\"}");
        server.urls("dc1", "{\"pandora\":\"https://" + server.host() + "\"}");
        server.locate(server.host());
        server.setting("bg1", "\"s1\"");
        server.image("bg1", Paths.get("src/main/res/raw/custom_pn_background.png"), "\"i1\"");
        assertTrue(RemoteImageManager.GetBackgroundSettingAsset(context));
        assertEquals(4, RemoteImageManager.GetAsset().getWidth());
        // The image's etag is stored per asset name, and bg1 is added to the asset map.
        assertEquals("\"i1\"", PNImageHelper.getEtagAssetFromFile(context, "bg1"));
        assertTrue(Prefs.get(context).getString("pn_asset_map", "").contains("\"bg1\""));

        // An empty body sent with the same etag still yields the 4-pixel image, so the stored copy
        // is reused.
        server.image("bg1", new byte[0], "\"i1\"");
        assertTrue(RemoteImageManager.GetBackgroundSettingAsset(context));
        assertEquals(4, RemoteImageManager.GetAsset().getWidth());

        server.setting("bg2", null);
        // A setting with no value makes the call fail.
        assertFalse(RemoteImageManager.GetBackgroundSettingAsset(context));
    }

    @Test
    public void remoteAssetFallsBackToRawThenToStoredImage() {
        storeAssetHost(server.host());
        SimplifiedAndroidUtils.backgroundName = "custom_pn_background";
        // A one-byte body still returns true, and the asset is then saved as bg1 for the
        // stored-image fallback.
        server.image("custom_pn_background", new byte[] { 1 }, null);
        assertTrue(RemoteImageManager.GetRemoteAsset(context));
        PNImageHelper.SaveBitmapImageToExternalStorage(context, RemoteImageManager.GetAsset(), "bg1");
        Prefs.get(context).edit().putString("custom_pn_background", "bg1").commit();

        server.close();
        // With the server closed, the custom_pn_background to bg1 mapping loads the stored image,
        // which is 4 pixels high.
        assertTrue(RemoteImageManager.GetRemoteAsset(context));
        assertEquals(4, RemoteImageManager.GetAsset().getHeight());
    }

    @Test
    public void locateNeedsAnActivePreferredDatacenter() {
        // Datacenter a is active but not preferred, and b is preferred but down, so neither can be
        // picked.
        String unpicked = "[{\"name\":\"a\",\"status\":\"active\",\"preferred\":false},"
                + "{\"name\":\"b\",\"status\":\"down\",\"preferred\":true}";
        for (String name : new String[] { "a", "b", "c" })
            server.urls(name, "[{\"pandora\":\"https://" + server.host() + "\"}]");
        server.locate("assets.test:8443");
        server.datacenters(unpicked + "]");
        assertNull(RemoteImageManager.GetIrisService(context));
        // A failed lookup returns null and stores nothing.
        assertFalse(Prefs.get(context).contains("iris_service"));

        server.datacenters(unpicked + ",{\"name\":\"c\",\"status\":\"active\",\"preferred\":true}]");
        // Adding c, which is both active and preferred, returns the located host and stores it
        // under iris_service.
        assertEquals("assets.test:8443", RemoteImageManager.GetIrisService(context));
        assertEquals("assets.test:8443", Prefs.get(context).getString("iris_service", null));
    }

    @Test
    public void fallbacksFailWithoutRawOrStoredImage() {
        SimplifiedAndroidUtils.backgroundName = "no_such_image";
        // With no raw resource of that name, the local fallback fails.
        assertFalse(RemoteImageManager.GetLocalAsset(context));
        storeAssetHost("localhost:1");
        assertFalse(RemoteImageManager.GetRemoteAsset(context));
        // An unreachable host plus the missing resource leaves no image at all.
        assertTrue(RemoteImageManager.IsImageNull());
    }
}
