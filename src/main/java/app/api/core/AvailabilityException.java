/*
 * Carries the connection result of each queried API, keyed by ApiKey, and turns the whole map into
 * one readable message when asked.
 */
package app.api.core;

import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;

public class AvailabilityException extends Exception {

    public final ArrayMap<ApiKey<?>, ConnectionResult> availabilityMap;

    public AvailabilityException(@RecentlyNonNull ArrayMap<ApiKey<?>, ConnectionResult> map) {
        this.availabilityMap = map;
    }

    @Override
    public String getMessage() {
        // Starts true and stays true only while every result is a failure; an empty map therefore
        // also gets the "None" prefix.
        boolean allUnavailable = true;
        ArrayList messages = new ArrayList();
        Iterator<ApiKey<?>> it = this.availabilityMap.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ApiKey<?> key = it.next();
            // A key mapped to null makes checkNotNull throw here, from inside getMessage.
            ConnectionResult result = Preconditions.checkNotNull(this.availabilityMap.get(key));
            allUnavailable &= !result.isSuccess();
            String apiName = key.api.name;
            String resultText = String.valueOf(result);
            // Sized for name, two for ": " and the result text; keys A (success) and B (failure)
            // give "Some of the queried APIs are unavailable. A: ...; B: ...".
            StringBuilder sb = new StringBuilder(String.valueOf(apiName).length() + 2 + resultText.length());
            sb.append(apiName);
            sb.append(": ");
            sb.append(resultText);
            messages.add(sb.toString());
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(allUnavailable ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ");
        sb2.append(TextUtils.join("; ", messages));
        return sb2.toString();
    }
}
