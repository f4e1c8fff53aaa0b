// Stand-in for com.google.android.gms.common.ConnectionResult (Play services base): a status code
// (0 = success) and a message, parcelled as an int and a string.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionResult implements Parcelable {

    public static final int SUCCESS = 0;

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            int statusCode = parcel.readInt();
            return new ConnectionResult(statusCode, parcel.readString());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int statusCode;
    private final String message;

    public ConnectionResult(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes a bare int and string, whereas the library parcels this class as a safe-parcel
        // object with a version code, status code, resolution intent and message.
        parcel.writeInt(statusCode);
        parcel.writeString(message);
    }
}
