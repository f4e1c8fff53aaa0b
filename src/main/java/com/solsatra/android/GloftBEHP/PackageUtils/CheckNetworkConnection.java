/*
 * Answers three questions about the device's network: whether the internet is usable, whether a
 * VPN is active, and which transport is in use, as a numeric code. Each method picks an API by SDK
 * level, using NetworkCapabilities on Android M and later and older APIs or interface scanning
 * below that. DetectConnectionType calls CheckVPN at its end, so it looks up the connectivity
 * service a second time. No state is kept between calls.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class CheckNetworkConnection {

    public static boolean CheckInternet(Context context) {
        boolean connected = false;

        // On M and later, connected is true only when the active network reports both the internet
        // capability and validation; null capabilities, as with no active network, give false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null  && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){
                connected = true;
            }
        }
        else
        {
            // Below M this opens a real, blocking HTTP connection; if it is called on the main
            // thread, Android rejects the network call and canReach turns that into false.
            connected = InternetChecker.canReach("https://www.google.com");
        }

        return connected;
    }

    public static boolean CheckVPN(Context context)
    {
        boolean isVPN = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            Network nw = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(nw);
            // Only the active network is checked here, unlike the Lollipop branch, which scans
            // every network.
            isVPN = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Network[] networks = connectivityManager.getAllNetworks();
            // Any network carrying the VPN transport sets the flag; the loop does not stop early
            // and never clears it.
            for (Network network : networks)
            {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null)
                {
                    continue;
                }
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                {
                    isVPN = true;
                }
            }
        }
        else
        {
            try
            {
                String iface = "";
                // Before Lollipop this falls back to interface names; any exception, such as a
                // null enumeration reaching Collections.list, leaves the result false.
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces)
                {
                    if (intf.isUp())
                    {
                        iface = intf.getName();
                    }

                    // Matching is by substring, so a name like tun0 or ppp0 returns true at once.
                    if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp"))
                    {
                        return true;
                    }
                }
            }
            catch (Exception e)
            {
            }
        }
        return isVPN;
    }

    // Result: 0 none, 1 Wi-Fi, 2 cellular, 3 ethernet, 4 other; 5 is added when a VPN is active
    public static int DetectConnectionType(Context context)
    {
        int connectionType = 0;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            Network[] allNetworks = cm.getAllNetworks();
            // An empty network list returns 0 before the VPN check, so no VPN offset is added in
            // that case.
            if (allNetworks.length == 0)
                return 0;

            // Later networks can overwrite earlier ones: Ethernet always sets 3, Wi-Fi never
            // replaces 3, cellular never replaces 1, and a network without capabilities is skipped.
            // The result therefore depends on the order getAllNetworks returns.
            for (Network network: allNetworks)
            {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                if (nc == null)
                {
                    continue;
                }

                // Example: Wi-Fi then cellular gives 1, since cellular never replaces 1; cellular
                // then Wi-Fi also gives 1, because Wi-Fi overwrites 2.
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                {
                    if(!(nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)) && connectionType != 3)
                    { //ignore peer-to-peer Wi-Fi
                        connectionType = 1;
                    }

                }

                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                {
                    if(!(nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_IMS)) && connectionType != 1)
                    { //ignore IMS cellular networks
                        connectionType = 2;
                    }
                }

                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                {
                    connectionType = 3;
                }
            }
        }
        else
        {
            // Below M only the single active network is classified, so the result never depends on
            // ordering.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null)
                return 0;

            int nType = activeNetwork.getType();

            switch (nType)
            {
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                {
                    connectionType = 2;
                    break;
                }
                case ConnectivityManager.TYPE_ETHERNET:
                    connectionType = 3;
                    break;
                default:
                    // Any other legacy type maps to 4; the M-and-later branch never produces 4 and
                    // leaves 0 when no Wi-Fi, cellular or Ethernet transport is found.
                    connectionType = 4;
                    break;
            }
        }
        //handle VPN

        if(CheckVPN(context))
        {
            // Example: Wi-Fi with a VPN gives 1 + 5 = 6, and on M and later a VPN with no
            // recognized transport gives 0 + 5 = 5.
            connectionType += 5;
        }
        return connectionType;
    }
}
