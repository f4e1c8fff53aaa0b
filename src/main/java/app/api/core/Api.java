/*
 * Describes one API as a name, a builder that creates its client and a key that identifies that
 * client type. The constructor's type parameter C makes the builder and key agree on the same
 * Client type. Options holds the per-API configuration types, with NoOptions for APIs that need
 * none. A ClientBuilder makes a Client from a context, looper, settings, options and two
 * connection listeners. The Client interface lists what the built object must offer: connecting,
 * state queries, feature and scope requirements, remote service access, sign-out and
 * disconnecting.
 */
package app.api.core;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;

public final class Api<O extends Api.Options> {

    /**
     * Wildcard-typed because C belongs to the constructor, not the class; only O is kept in the
     * field types.
     */
    public final ClientBuilder<?,O> builder;
    public final ClientKey<?> clientKey;
    public final String name;

    public interface Options {
        @RecentlyNonNull
        NoOptions NO_OPTIONS = new NoOptions(null);

        interface AccountOptions extends Options {
            @RecentlyNonNull
            Account getAccount();
        }

        interface SignInOptions extends Options {
            @RecentlyNullable
            GoogleSignInAccount getSignInAccount();
        }

        final class NoOptions implements Options {
            public NoOptions() {}

            /**
             * The Empty argument is never read, so both constructors produce the same memberless
             * object.
             */
            public NoOptions(Empty empty) {}
        }
    }

    /**
     * Builder and key must be non-null or Preconditions throws before any field is set; name is
     * stored without a check.
     */
    public <C extends Client> Api(@RecentlyNonNull String name, @RecentlyNonNull ClientBuilder<C, O> builder, @RecentlyNonNull ClientKey<C> clientKey) {
        Preconditions.checkNotNull(builder, "Cannot construct an Api with a null ClientBuilder");
        Preconditions.checkNotNull(clientKey, "Cannot construct an Api with a null ClientKey");
        this.name = name;
        this.builder = builder;
        this.clientKey = clientKey;
    }

    public interface BaseClient {
    }

    public static class ClientKeyBase<C extends BaseClient> {
    }

    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {
    }

    public static abstract class BaseBuilder<T extends BaseClient, O> {
    }

    public static abstract class ClientBuilder<T extends Client, O> extends BaseBuilder<T, O> {

        @Deprecated
        @RecentlyNonNull
        public T createClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ClientSettings settings, @RecentlyNonNull O o, @RecentlyNonNull GoogleApiClient.ConnectionCallbacks connectionCallbacks, @RecentlyNonNull GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            // Forwards every argument unchanged to buildClient, so overriding buildClient alone
            // serves both entry points.
            return buildClient(context, looper, settings, o, connectionCallbacks, connectionFailedListener);
        }

        @RecentlyNonNull
        public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ClientSettings clientSettings, @RecentlyNonNull O o, @RecentlyNonNull ConnectionCallbacks connectionCallbacks, @RecentlyNonNull OnConnectionFailedListener connectionFailedListener) {
            // Default that fails on every call; a concrete builder has to override buildClient, or
            // createClient, to produce a client.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    /**
     * Contract the built client must meet; ClientKey and ClientBuilder are both bounded by it.
     */
    public interface Client extends BaseClient {
        void connect(@RecentlyNonNull BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        boolean isConnected();

        @RecentlyNonNull
        Feature[] getRequiredFeatures();

        boolean requiresSignIn();

        @RecentlyNonNull
        String getEndpointPackageName();

        boolean requiresAccount();

        @RecentlyNullable
        String getAttributionTag();

        Set<Scope> getScopes();

        void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes);

        void onUserSignOut(@RecentlyNonNull BaseGmsClient.SignOutCallbacks callbacks);

        void disconnect();

        void dump(@RecentlyNonNull String prefix);

        boolean isConnecting();

        boolean requiresGooglePlayServices();

        int getMinApkVersion();
    }
}
