/*
 * Sends a bare GET to the thread endpoint with no reader, body or headers, and returns 1 whenever
 * the request completes without throwing. mapHttpError gives four 400 error codes their own
 * results.
 */
package api.sync.task;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

import http.SyncRequest;
import syncing.BaseSyncTask;

public final class ThreadSync extends BaseSyncTask {

    public ThreadSync(Context context) {
        super(context);
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        StringBuilder urlBuilder = request.urlBuilder;
        urlBuilder.setLength(0);
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread");
        try {
            // Nothing from the reply is parsed; only the status and error code matter, through
            // mapHttpError.
            request.send("GET", new URL(urlBuilder.toString()), null, null, null, null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        return 1;
    }

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int statusCode, Syncable$ErrorCode errorCode) {
        // For example, a 400 with ERROR_CODE_20019 yields 61534, while a 400 with any other code,
        // or any other status, uses the base mapping.
        if (statusCode == 400) {
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20014) {
                return 61502;
            }
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20019) {
                return 61534;
            }
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20020) {
                return 61520;
            }
            if (errorCode == Syncable$ErrorCode.ERROR_CODE_20021) {
                return 61519;
            }
        }
        return super.mapHttpError(httpStatusCodeSyncableException, statusCode, errorCode);
    }
}
