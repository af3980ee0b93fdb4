// Stand-in for Google App Indexing's AppIndexApi (com.google.android.gms.appindexing, from the
// play-services-appindexing library, which no package registry serves). It is a plain stand-in;
// AppIndex.AppIndexApi is the one in use.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface AppIndexApi {
    /** Records that the user began action. */
    PendingResult<Status> start(GoogleApiClient client, Action action);

    /** Records that the user ended action, begun by an equal start. */
    PendingResult<Status> end(GoogleApiClient client, Action action);
}
