/*
 * Reaches the store's referrer service through a raw binder. startConnection binds to a fixed
 * component, and the ServiceConnection stores a binder wrapper and reports OK. getInstallReferrer
 * then makes one transaction, and endConnection unbinds. Calls must go in that order, because
 * service is set only between onServiceConnected and either a disconnect or endConnection.
 */
package app.support.referrer.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.framework.platform.core.plugins.InstallReferrerCallback;
import app.ipc.BinderInterface;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * Connects to the store's install referrer service and asks it for the referrer the app was
 * installed with.
 */
public class ReferrerClient extends InstallReferrerClient {

    /** Results given to InstallReferrerCallback.onInstallReferrerSetupFinished. */
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    private static final String SERVICE_PACKAGE = "com.android.vending";
    private static final String SERVICE_CLASS = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    /** The service's one call: a Bundle with package_name in, a Bundle with install_referrer out. */
    private static final int TRANSACTION_GET_INSTALL_REFERRER = IBinder.FIRST_CALL_TRANSACTION;

    private final Context context;
    /**
     * Set on connect and cleared on disconnect and on endConnection; getInstallReferrer needs it
     * to be non-null.
     */
    private BinderInterface service;
    /**
     * Kept only after bindService has succeeded, so endConnection unbinds only a real binding.
     */
    private ServiceConnection connection;

    public ReferrerClient(Context context) {
        this.context = context;
    }

    /** Binds to the store's service; the callback hears the outcome. */
    public void startConnection(final InstallReferrerCallback callback) {
        Intent intent = new Intent().setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        // Resolves the component first, so a device without the service reports
        // SERVICE_UNAVAILABLE at once, before any binding is tried.
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            callback.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
            return;
        }
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = new BinderInterface(binder, DESCRIPTOR);
                // ServiceConnection callbacks arrive on the main thread, after startConnection has
                // already returned.
                callback.onInstallReferrerSetupFinished(OK);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                callback.onInstallReferrerServiceDisconnected();
            }
        };
        // A refused bind reports SERVICE_UNAVAILABLE and leaves connection null.
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            callback.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
            return;
        }
        connection = conn;
    }

    /** Asks the connected service for the URL the app was installed from. */
    public String getInstallReferrer() throws RemoteException {
        Bundle request = new Bundle();
        request.putString("package_name", context.getPackageName());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(service.descriptor);
            // The 1 tells the service that a non-null Bundle follows, which is the usual parcel
            // layout for a Bundle argument.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            service.asBinder().transact(TRANSACTION_GET_INSTALL_REFERRER, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before any result is read.
            reply.readException();
            // A non-zero int means a Bundle follows. Zero means the service answered null, and the
            // method then returns null, as it also does when install_referrer is absent.
            Bundle answer = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            return answer == null ? null : answer.getString("install_referrer");
        } finally {
            // Both parcels go back to the pool even when transact or the reading throws.
            reply.recycle();
            data.recycle();
        }
    }

    /** Ends the connection. */
    @Override
    public void endConnection() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        // Cleared even when there was no binding, so no later call reaches the old binder;
        // repeating endConnection does nothing more.
        service = null;
    }
}
