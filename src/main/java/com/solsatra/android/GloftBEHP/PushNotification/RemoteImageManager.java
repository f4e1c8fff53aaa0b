package com.solsatra.android.GloftBEHP.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteImageManager {

    public static volatile Bitmap image = null;
    public static volatile String assetUrl = null;
    public static volatile Boolean assetUnavailable = false;

    public static HashMap<String, String> urlCache;


    public static volatile String settingUrl = null;
    public static volatile boolean settingFailed = false;

    /**
     * The client id is part of every config and asset URL built below.
     */
    public static String GetClientId()
    {
        String clientIdStr = "YOUR_CLIENT_ID";

        return clientIdStr;
    }

    public static Bitmap GetAsset()
    {
        return image;
    }

    private static String GetAssetURL(Context context)
    {
        // A stored host avoids the network; only when none is stored is the locate service asked.
        String irisService = GetIrisServiceFromPreference(context);


        if(irisService == null)
        {
            irisService = GetIrisService(context);
        }

        String returnStr = null;

        if (irisService != null)
        {
            returnStr = "https://" + irisService + "/assets/";
            returnStr += GetClientId();
            returnStr += "/";

            return returnStr += SimplifiedAndroidUtils.backgroundName;
        }

        return returnStr;
    }

    private static String GetIrisServiceFromPreference(Context context)
    {
        SharedPreferences prefs = Prefs.get(context);
        // Returns null when the key was never stored, so the caller can tell "absent" from an
        // empty value.
        return prefs.contains("iris_service") ? prefs.getString("iris_service", "") : null;
    }


    public static boolean GetBackgroundSettingAsset(final Context context)
    {
        //Downloads the name of the push notification background from the settings endpoint
        settingUrl = null;
        settingFailed = false;
        int timer = 0;

        new Thread()
        {
            public void run()
            {
                //Locating the asset service host
                String irisService=GetIrisService(context);
                String url = null;

                //Building the settings url
                if (irisService != null)
                {
                    // Only set when the asset host was found; otherwise url stays null,
                    // nothing is fetched, settingFailed stays false and the caller later reads
                    // whatever name is already stored. The local url is read below because the
                    // caller nulls settingUrl once it stops waiting.
                    url = "https://" + irisService + "/assets/";
                    url += GetClientId();
                    url += "/custom_pn_setting";
                    settingUrl = url;
                }

                if (url != null && !url.isEmpty())
                {
                    try
                    {
                        //Open new connection and check the website and the response code
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setReadTimeout(5000);

                        connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                        connection.addRequestProperty("User-Agent", "Mozilla");
                        connection.addRequestProperty("Referer", "google.com");

                        boolean redirect = false;

                        // normally, 3xx is redirect
                        int status = connection.getResponseCode();
                        // Only 301, 302 and 303 count as redirects, and only one hop is followed;
                        // other non-200 codes fall through to the ETag check.
                        if (status != HttpURLConnection.HTTP_OK) {
                            if (status == HttpURLConnection.HTTP_MOVED_TEMP
                                    || status == HttpURLConnection.HTTP_MOVED_PERM
                                    || status == HttpURLConnection.HTTP_SEE_OTHER)
                                redirect = true;
                        }

                        // The new connection gets neither the read timeout nor the request headers
                        // set above.
                        if (redirect) {

                            // get redirect url from "location" header field
                            String newUrl = connection.getHeaderField("Location");

                            // open the new connection again
                            connection = (HttpURLConnection) new URL(newUrl).openConnection();
                        }

                        //Storing the ETag (version code) in etag String and checking if it is empty or not
                        String etag = connection.getHeaderField("ETag");

                        SharedPreferences prefs = Prefs.get(context);
                        String storedEtag = prefs.getString("custom_pn_etag", "");

                        // A missing or empty ETag counts as a failure even when the response has a
                        // body.
                        if (etag == null || etag.isEmpty()) {
                            settingFailed = true;
                        }
                        else {
                            //Checking if the previous etag saved in sharedpreferences is not the same as etag that was just pulled up
                            if (!etag.equals(storedEtag)) {
                                try
                                {
                                    //Here we get the object from the url the string is coming from.
                                    InputStream inputStream = connection.getInputStream();
                                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                                    // Only the first line of the body is taken as the name; an
                                    // empty body gives null.
                                    String settingName = bufferedReader.readLine();
                                    bufferedReader.close();

                                    SharedPreferences.Editor spe = prefs.edit();
                                    spe.putString("custom_pn_background", settingName);
                                    // Name and ETag are written together with a blocking commit,
                                    // so the polling thread sees both once it reads prefs.
                                    spe.putString("custom_pn_etag", etag);
                                    spe.commit();
                                } catch (IOException io) {
                                    settingFailed = true;
                                }
                            }
                        }
                        connection.disconnect();
                    }catch (Exception e)
                    {
                        // Any error, including a bad redirect location, marks the whole call as
                        // failed.
                        settingFailed = true;
                    }
                }
            }
        }.start();

        // Runs 11 times at 500 ms, about 5.5 s. Only a failure ends the wait early, so a
        // successful download still waits the full time.
        do {
            timer++;
            if(settingFailed)
            {
                //Failed to retrieve the setting
                break;
            }

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }while (timer <= 10);

        if(!settingFailed)
        {
            //Reading the setting name stored by the download thread
            SharedPreferences prefs = Prefs.get(context);
            String settingName = prefs.getString("custom_pn_background","");

            // The name goes into SimplifiedAndroidUtils.backgroundName because GetAssetURL and
            // GetRemoteAsset read it from there.
            SimplifiedAndroidUtils.backgroundName = settingName;

            if(!settingName.isEmpty())
            {
                //Load the file into the image object of this class
                GetRemoteAsset(context);

            }
        }
        settingUrl = null;

        return !settingFailed;

    }

    private static String GetDatacenter() {
        String result = null;
        try {
            URL url = new URL("https://" + System.getProperty("pn.config.host", "config.example" + ":443") + "/config/" +
                    GetClientId() + "/datacenters");
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();

            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are rejoined with '\r' so the JSON parser still sees separate tokens.
                    buffer.append(line).append('\r');
                }

                bufferedReader.close();

                // The body may be a single object with "name" or an array of datacenters; the
                // object form is tried first.
                try {
                    JSONObject jsonObj = new JSONObject(buffer.toString());
                    result = jsonObj.getString("name");
                } catch (JSONException ex1) {
                    try {
                        JSONArray jsonArray = new JSONArray(buffer.toString());
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject dc = jsonArray.getJSONObject(i);

                            String name = dc.getString("name");
                            String status = dc.getString("status");
                            Boolean preferred = dc.getBoolean("preferred");
                            // Picks the first entry that is both "active" and preferred; if none
                            // matches the result stays null.
                            if (status.equals("active")) {
                                if (preferred) {
                                    result = name;
                                    break;
                                }
                            }
                        }
                    }
                    catch (JSONException ex2){
                    }
                }
            }
            urlConnection.disconnect();
        } catch(Exception e) {
        }

        return result;
    }

    private static String GetEnvironment()
    {
        String result = null;
        // The map is created lazily and lives for the whole process, so "pandora" is fetched at
        // most once per successful lookup.
        if (urlCache == null) {
            urlCache = new HashMap<String, String>();
        }
        result = urlCache.get("pandora");
        if (result == null || result.isEmpty()) {
            try {
                String datacenter= GetDatacenter();
                if (datacenter!=null) {
                    URL url = new URL("https://" + System.getProperty("pn.config.host", "config.example" + ":443") + "/config/" + GetClientId() +
                            "/datacenters/" + datacenter + "/urls");
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            buffer.append(line).append('\r');
                        }

                        bufferedReader.close();
                        try {
                            JSONObject jsonObj = new JSONObject(buffer.toString());
                            result = jsonObj.getString("pandora");
                        } catch (JSONException ex1) {
                            try {
                                JSONArray jsonArray = new JSONArray(buffer.toString());
                                // In the array form only the first element is read.
                                Object obj = jsonArray.get(0);
                                String jsonObjectStr= obj.toString();
                                JSONObject jsonObj = new JSONObject(jsonObjectStr);

                                result = jsonObj.getString("pandora");
                            } catch (JSONException ex2) {
                            }
                        }

                        // Only a non-empty value is cached, so a failed lookup is retried on the
                        // next call.
                        if (result != null && !result.isEmpty())
                            urlCache.put("pandora", result);
                    }
                    urlConnection.disconnect();
                }
            } catch (Exception ex) {
            }
        }

        return result;
    }

    public static String GetIrisService(Context context) {
        String irisService = null;
        String pandora = GetEnvironment();
        if (pandora!=null && !pandora.isEmpty()) {

            irisService = getStringFromURL(pandora + "/locate?service=asset");

            if (irisService!=null && !irisService.isEmpty()) {
                SharedPreferences prefs = Prefs.get(context);
                SharedPreferences.Editor spe = prefs.edit();
                spe.putString("iris_service",irisService);
                // apply() writes to disk in the background but updates the in-memory prefs at
                // once, so a following GetAssetURL already sees the host.
                spe.apply();
            }
        }
        return  irisService;
    }

    private static String getStringFromStream(InputStream iStr)
    {
        int BUF_LEN = 2048;
        String result=null;
        // Starts with at least 2048 bytes of capacity, or more if the stream reports more
        // available.
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream(Math.max(iStr.available(), BUF_LEN)); BufferedInputStream bis = new BufferedInputStream(iStr)) {
            byte[] buf = new byte[BUF_LEN];
            int readResult;
            while ((readResult = bis.read(buf)) != -1) {
                byteStream.write(buf, 0, readResult);
            }
            // The whole body is kept as is, trailing newline included; any read error returns null
            // instead.
            result = byteStream.toString("UTF-8");
        } catch (IOException e) {
        }
        return result;
    }


    private static String getStringFromURL(String urlStr) {
        HttpURLConnection urlConnection = null;
        try {
            URL requestUrl = new URL(urlStr);
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setRequestMethod("GET");
            // Connect can block up to 30 s, and this runs on the callers' worker threads.
            urlConnection.setConnectTimeout(30000);
            urlConnection.setInstanceFollowRedirects(true);

            return getStringFromStream(urlConnection.getInputStream());
        } catch (Exception e) {
            // Any error, bad URL or HTTP failure included, becomes null, which callers treat as
            // "service not found".
            return null;
        }
        finally {
            // The connection is disconnected on every path, after the body has been read.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    public static boolean GetRemoteAsset(final Context context)
    {
        image = null;
        assetUrl = null;

        assetUnavailable = false;

        new Thread() {
            public void run() {

                assetUrl = GetAssetURL(context);
                // One retry after locating the service again; if there is still no URL the wait
                // loop is ended through assetUnavailable.
                if(assetUrl == null || assetUrl.isEmpty()) {
                    GetIrisService(context);
                    assetUrl = GetAssetURL(context);
                    if(assetUrl == null || assetUrl.isEmpty()) {
                        assetUnavailable = true;
                        return;
                    }
                }

                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(assetUrl).openConnection();

                    connection.setReadTimeout(5000);

                    connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    connection.addRequestProperty("User-Agent", "Mozilla");
                    connection.addRequestProperty("Referer", "google.com");

                    boolean redirect = false;

                    // normally, 3xx is redirect
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        if (status == HttpURLConnection.HTTP_MOVED_TEMP
                                || status == HttpURLConnection.HTTP_MOVED_PERM
                                || status == HttpURLConnection.HTTP_SEE_OTHER)
                            redirect = true;
                    }

                    if (redirect) {

                        // get redirect url from "location" header field
                        String newUrl = connection.getHeaderField("Location");

                        // open the new connection again
                        connection = (HttpURLConnection) new URL(newUrl).openConnection();
                    }

                    //Storing the ETag (version code) in etag String and checking if it is empty or not
                    String etag = connection.getHeaderField("ETag");

                    //Getting the ETag (version number) that is stored locally on the device
                    String assetName = SimplifiedAndroidUtils.backgroundName;

                    String storedEtag = PNImageHelper.getEtagAssetFromFile(context, assetName);

                    //If the etag from the endpoint is empty or null we load from local storage
                    if (etag == null || etag.isEmpty()) {
                        GetLocalAsset(context);
                    }
                    else {

                        //Checking if the previous etag saved in sharedpreferences is not the same as etag that was just pulled up
                        if (!etag.equals(storedEtag)) {
                            try {

                                //Pulling the image from the url
                                InputStream in = connection.getInputStream();
                                Bitmap inputBitmap=BitmapFactory.decodeStream(in);
                                in.close();

                                //Saving the image to storage
                            if(PNImageHelper.SaveBitmapImageToExternalStorage(context,inputBitmap,assetName)!=null) {
                                //Saving the etag of the asset
                                PNImageHelper.saveAssetEtag(context, assetName, etag);

                                //Opening the map from sharedpreferences
                                PNImageHelper.loadMap(context);

                                //Adding this entry to map with the current time
                                PNImageHelper.addAsset(context, assetName, System.currentTimeMillis());

                                //Saving the map back to shared preferences
                                PNImageHelper.saveMap(context);
                            }

                                //updating this image bitmap which will be fed to the notifications
                                image=inputBitmap;

                            } catch (IOException io) {
                                assetUnavailable = true;
                            }
                        }
                        else {
                            //If the previous etag is the same we load the image from the local storage into the bitmap
                            image = PNImageHelper.LoadBitmapImageFromStorage(context, assetName);
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Resetting image makes the caller fall back to the stored image.
                    assetUnavailable = true;
                    image = null;
                }
            }
        }.start();

        boolean result = false;
        int timer = 0;

        // Up to 21 checks at 500 ms, about 10.5 s; either a decoded image or a reported failure
        // ends the wait early.
        do {
            timer++;
            if(image != null || assetUnavailable) {
                break;
            }

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
            }
        }
        while (timer <= 20);

        if (image == null) {
            // Falls back to the last background saved under the stored setting name.
            LoadDefaultImage(context);
        }

        // Cleared so the next call starts from a fresh lookup.
        assetUrl = null;

        if (image != null) {
            result = true;
        }

        return result;
    }

    public static boolean GetLocalAsset(Context context)
    {
        image = null;

        int id = 0;
        try {
            //The asset name is the current value in SimplifiedAndroidUtils
            String resourceName = SimplifiedAndroidUtils.backgroundName;

            //Checking if the default image is available in the raw resource folder
            id = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());

            //Decoding that resource into the bitmap
            image = BitmapFactory.decodeResource(context.getResources(), id);

        } catch (Exception e) {
            image = null;
        }

        // Both a missing resource and an undecodable one give false, with image left null.
        if (image == null || id <= 0) {
            //Returns false if not able to load the default image from the raw folder of the resource
            return false;
        }

        return true;
    }

    public static boolean IsImageNull()
    {
        if(image != null)
        {
            return false;
        }
        return true;
    }

    public static void LoadDefaultImage(Context context)
    {
        image=null;
        // Loading runs on its own thread and the caller only waits a fixed second, so image may
        // still be null on return and be set later.
        new Thread()
        {
            public void run()
            {
                SharedPreferences prefs = Prefs.get(context);

                // An empty name is passed through as is when no background setting was ever
                // stored.
                String assetName = prefs.getString("custom_pn_background","");

                image = PNImageHelper.LoadBitmapImageFromStorage(context,assetName);

            }
        }.start();

        //Giving the loader thread one second to finish
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
