// Stand-in for Google App Indexing's AppIndex (com.google.android.gms.appindexing, from the
// play-services-appindexing library, which no package registry serves). It is a plain stand-in:
// Google's index is not reached. API is a real Api of play-services-base, so a GoogleApiClient
// built with it connects, disconnects and reports failures as usual. Its client does not need
// Google Play services' own checks: connect fails with SERVICE_MISSING where the Google Play
// services app is not installed, and otherwise connects at once. AppIndexApi keeps the actions
// begun on a client while it is connected or connecting, until they end or the client disconnects.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class AppIndex {
    private static final String TAG = "AppIndex";
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final Api.ClientKey<IndexClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new IndexClient(context, looper, callbacks);
                }
            }, CLIENT_KEY);

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            return PendingResults.immediatePendingResult(client.getClient(CLIENT_KEY).record(client, action, true));
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            return PendingResults.immediatePendingResult(client.getClient(CLIENT_KEY).record(client, action, false));
        }
    };

    private AppIndex() {
    }

    /** The client a GoogleApiClient holds for API. */
    private static final class IndexClient implements Api.Client {
        private final Context context;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        /** The actions begun and not yet ended, as text. */
        private final List<String> actions = new ArrayList<>();
        private volatile boolean connecting;
        private volatile boolean connected;

        IndexClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        synchronized Status record(GoogleApiClient client, Action action, boolean begin) {
            if (!client.isConnected() && !client.isConnecting()) {
                return new Status(CommonStatusCodes.API_NOT_CONNECTED);
            }
            String entry = String.valueOf(action);
            if (begin) {
                actions.add(entry);
            } else {
                actions.remove(entry);
            }
            Log.d(TAG, (begin ? "start " : "end ") + entry);
            return Status.RESULT_SUCCESS;
        }

        /** GoogleApiClient takes the binding report on its own thread. */
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks report) {
            connecting = true;
            final ConnectionResult result = isPlayServicesInstalled()
                    ? ConnectionResult.RESULT_SUCCESS
                    : new ConnectionResult(ConnectionResult.SERVICE_MISSING);
            handler.post(() -> {
                connecting = result.isSuccess();
                report.onReportServiceBinding(result);
            });
        }

        /** The last step of a connection: the client is ready. */
        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(() -> {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    callbacks.onConnected(null);
                }
            });
        }

        @Override
        public synchronized void disconnect() {
            connecting = false;
            connected = false;
            actions.clear();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        private boolean isPlayServicesInstalled() {
            try {
                context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks signOutCallbacks) {
            signOutCallbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        /** False: connect makes its own check, so GoogleApiClient skips Google Play services' one. */
        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("AppIndex actions: ").println(actions);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return PLAY_SERVICES_PACKAGE;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
