/*
 * Caches push images as PNG files and their ETags as text files, side by side in the private
 * pn_images folder and named after the asset. It also keeps a name-to-time map in the push
 * preferences. The map lives in memory: loadMap reads it, addAsset changes it and saveMap writes
 * it back, so changes not followed by saveMap are lost.
 */
package com.solsatra.android.GloftBEHP.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PNImageHelper {

    /** Asset name to the time it was stored, kept in the prefs under "pn_asset_map". */
    public static HashMap<String, Long> assetMap = new HashMap<String, Long>();

    private static File GetImageFile(Context context, String assetName)
    {
        return new File(context.getDir("pn_images", Context.MODE_PRIVATE), assetName + ".png");
    }

    private static File GetEtagFile(Context context, String assetName)
    {
        return new File(context.getDir("pn_images", Context.MODE_PRIVATE), assetName + ".etag");
    }

    /** Returns the saved file's path, or null when it could not be written. */
    public static String SaveBitmapImageToExternalStorage(Context context, Bitmap bitmap, String assetName)
    {
        File file = GetImageFile(context, assetName);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality of 100 has no effect. A failed compress returns
            // null, and the stream is still closed.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
                return null;
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Null when no image was saved under that name. */
    public static Bitmap LoadBitmapImageFromStorage(Context context, String assetName)
    {
        File file = GetImageFile(context, assetName);
        // decodeFile also returns null for a file it can't decode.
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static void saveAssetEtag(Context context, String assetName, String etag) throws IOException
    {
        // Overwrites any ETag saved earlier for the asset.
        Files.write(GetEtagFile(context, assetName).toPath(), etag.getBytes(StandardCharsets.UTF_8));
    }

    /** Null when no ETag was saved under that name. */
    public static String getEtagAssetFromFile(Context context, String assetName)
    {
        try {
            return new String(Files.readAllBytes(GetEtagFile(context, assetName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadMap(Context context)
    {
        // Cleared first so names dropped from the prefs don't linger; a malformed stored string
        // leaves only the entries read before the error.
        assetMap.clear();
        try {
            JSONObject json = new JSONObject(Prefs.get(context).getString("pn_asset_map", "{}"));
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                assetMap.put(name, json.getLong(name));
            }
        } catch (JSONException e) {
        }
    }

    public static void addAsset(Context context, String assetName, long time)
    {
        // Kept in memory only until saveMap; the context is not used.
        assetMap.put(assetName, time);
    }

    public static void saveMap(Context context)
    {
        // commit writes synchronously and replaces the whole stored map with the in-memory one;
        // for example, {"splash": 42} is stored as that JSON text.
        Prefs.get(context).edit().putString("pn_asset_map", new JSONObject(assetMap).toString()).commit();
    }
}
