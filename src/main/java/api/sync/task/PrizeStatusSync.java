package api.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.json.reader.ConfigurationJsonReader;
import app.json.reader.ErrorConfigJsonReader;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

import http.HttpHeader;
import http.SyncRequest;
import syncing.BaseSyncTask;

/**
 * Reads the mascot card configuration of the server (the prize screen's error texts, colours and
 * image) into the caller's bundle. Status 1 when the server has one, 2 when it has none.
 */
public final class PrizeStatusSync extends BaseSyncTask {
    /** The configuration hash the app holds already; 0 asks for the configuration in any case. */
    public final int referenceHash;
    public final Bundle resultBundle;

    public PrizeStatusSync(int referenceHash, Context context, Bundle bundle) {
        super(context);
        this.referenceHash = referenceHash;
        this.resultBundle = bundle;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        ErrorConfigJsonReader errorConfigReader = new ErrorConfigJsonReader();
        StringBuilder urlBuilder = request.urlBuilder;
        urlBuilder.setLength(0);
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("configuration");
        urlBuilder.append('?').append("include_mascotcard_configuration").append('=').append("true");
        if (referenceHash != 0) {
            urlBuilder.append('&').append("mascotcard_configuration_reference_hash").append('=').append(referenceHash);
        }
        try {
            request.getJson(new URL(urlBuilder.toString()),
                    new ConfigurationJsonReader(null, null, null, null, errorConfigReader), new HttpHeader[0]);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (errorConfigReader.parsedFieldCount == 0) {
            return 2;
        }
        errorConfigReader.toBundle(resultBundle);
        return 1;
    }
}
