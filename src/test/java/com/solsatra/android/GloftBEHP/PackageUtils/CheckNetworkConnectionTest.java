/*
 * Checks how CheckNetworkConnection classifies the connection from the networks
 * ConnectivityManager reports, and whether InternetChecker can reach a URL. detect() resets the
 * shadowed manager on every call and registers the given capability sets as networks, with ids in
 * argument order. It then asks DetectConnectionType, so each call sees only its own networks.
 * Results used here are 0 for none, 1 for wifi, 2 for cellular, 3 for ethernet and 6 for a
 * validated VPN.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CheckNetworkConnectionTest {

    final Context context = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);

    /**
     * Builds capabilities with one transport and only the capabilities listed; listing none gives
     * a bare transport.
     */
    static NetworkCapabilities caps(int transport, int... capabilities) {
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(transport);
        for (int capability : capabilities) {
            shadowOf(nc).addCapability(capability);
        }
        return nc;
    }

    /** Lists the networks in this order (null: without capabilities); the first one is the active one. */
    int detect(NetworkCapabilities... networks) {
        // The active network info is the same connected entry on every call, so only the
        // capability sets differ between calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 0, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).clearAllNetworks();
        for (int id = 0; id < networks.length; id++) {
            Network network = ShadowNetwork.newInstance(id);
            shadowOf(cm).addNetwork(network, ShadowNetworkInfo.newInstance(null, id, 0, true, NetworkInfo.State.CONNECTED));
            // A null entry is stored as having no capabilities, which DetectConnectionType skips.
            shadowOf(cm).setNetworkCapabilities(network, networks[id]);
        }
        return CheckNetworkConnection.DetectConnectionType(context);
    }

    @Test
    public void connectionTypeInternetVpnAndReachability() throws Exception {
        assertEquals(0, detect());
        assertEquals(1, detect(caps(TRANSPORT_WIFI)));
        assertEquals(2, detect(caps(TRANSPORT_CELLULAR)));
        assertEquals(3, detect(caps(TRANSPORT_ETHERNET)));
        // A VPN network with internet and validated capabilities wins over the wifi network after
        // it. CheckVPN and CheckInternet then read the networks this call left in place.
        assertEquals(6, detect(caps(TRANSPORT_VPN, NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED), caps(TRANSPORT_WIFI)));
        assertTrue(CheckNetworkConnection.CheckVPN(context));
        assertTrue(CheckNetworkConnection.CheckInternet(context));
        // Wifi with internet but without validated makes both checks false.
        detect(caps(TRANSPORT_WIFI, NET_CAPABILITY_INTERNET));
        assertFalse(CheckNetworkConnection.CheckVPN(context));
        assertFalse(CheckNetworkConnection.CheckInternet(context));

        String url;
        // A loopback server on a free port with a backlog of 1 makes the URL reachable while the
        // socket is open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            url = "http://127.0.0.1:" + server.getLocalPort() + "/";
            assertTrue(InternetChecker.canReach(url));
        }
        // Once the socket is closed the same URL fails, and text that is not a URL also fails.
        assertFalse(InternetChecker.canReach(url));
        assertFalse(InternetChecker.canReach("no url"));
    }

    @Test
    public void laterNetworksFollowPriorityAndOnesWithoutCapabilitiesAreSkipped() {
        assertEquals(1, detect(caps(TRANSPORT_WIFI), null));
        // A null entry between two networks is skipped, and the ethernet network still decides the
        // result.
        assertEquals(3, detect(caps(TRANSPORT_ETHERNET), null, caps(TRANSPORT_WIFI)));
        assertEquals(1, detect(caps(TRANSPORT_WIFI), caps(TRANSPORT_CELLULAR)));
        // Wifi carrying the P2P capability and cellular carrying IMS both count as no connection,
        // giving 0.
        assertEquals(0, detect(caps(TRANSPORT_WIFI, NET_CAPABILITY_WIFI_P2P), caps(TRANSPORT_CELLULAR, NET_CAPABILITY_IMS)));
    }
}
