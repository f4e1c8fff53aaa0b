// Stand-in for the app store's install referrer service (com.android.vending's
// GetInstallReferrerService, interface IGetInstallReferrerService): a binder that answers its one
// call with the referrer URL it was given. install(app) puts it on the device Robolectric plays.
package com.google.android.finsky.externalreferrer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public class GetInstallReferrerService extends Binder {

    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    private final String referrerUrl;

    public GetInstallReferrerService(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    /** The store's package lists this service, and binding to it hands out this binder. */
    public void install(Application app) {
        ComponentName name = new ComponentName("com.android.vending", getClass().getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, this);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads only the interface token, so the package-name Bundle that the library client sends
        // after it is ignored.
        data.enforceInterface(DESCRIPTOR);
        Bundle answer = new Bundle();
        // Only the referrer string is set, whereas the store also sends click and install-begin
        // timestamps; read through Bundle.getLong, these come back as 0.
        answer.putString("install_referrer", referrerUrl);
        reply.writeNoException();
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
