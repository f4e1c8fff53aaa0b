/*
 * Tests reachability by opening and then closing a connection to the given URL; any exception,
 * including a connect timeout after 30 seconds, gives false.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class InternetChecker {

    public static boolean canReach(String url) {
        try {
            URL myUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.connect();
            connection.disconnect();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
