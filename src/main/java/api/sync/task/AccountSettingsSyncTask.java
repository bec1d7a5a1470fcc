/*
 * Posts an account-settings change to the REST API: execute places the query string given at
 * construction after the user/account-settings path, builds the URL in the request's reusable
 * builder and sends a POST with every other send argument null, returning 1 once send returns.
 */
package api.sync.task;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

import syncing.BaseSyncTask;
import http.SyncRequest;

public final class AccountSettingsSyncTask extends BaseSyncTask {

    public final String settingsQuery;

    public AccountSettingsSyncTask(Context context, String settingsQuery) {
        super(context);
        this.settingsQuery = settingsQuery;
    }

    @Override
    public final int execute(SyncRequest syncRequest) throws ErrorSyncableException {
        // A null settingsQuery is concatenated as the literal text "null".
        final String relativePath = "user" + "/" + "account-settings" + "?" + settingsQuery;
        StringBuilder resultSb = syncRequest.urlBuilder;
        try {
            // Cleared first because the builder belongs to the request and may still hold an
            // earlier URL.
            resultSb.setLength(0);
            resultSb.append("https://www.deals.example/rest_api/v2/").append(relativePath);
            syncRequest.send("POST", new URL(resultSb.toString()), null, null, null, null);
            return 1;
        } catch (MalformedURLException mEx) {
            throw new ErrorSyncableException(mEx);
        }
    }

}
