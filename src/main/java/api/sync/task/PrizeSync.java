/*
 * Claims one prize by posting its id as a form to the competition claim endpoint, then copies the
 * parsed card into the bundle the caller passed in. An unauthenticated request fails at once with
 * an auth exception, and a malformed URL is rethrown as a sync error.
 */
package api.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.json.reader.MascotCardJsonReader;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

import forms.FormData;
import http.HttpHeader;
import http.SyncRequest;
import syncing.BaseSyncTask;

/**
 * Claims the prize of a mascot card by its id, as CompetitionClaimSync claims a campaign's, and writes
 * the card into the caller's bundle. An unauthenticated request throws instead.
 */
public final class PrizeSync extends BaseSyncTask {
    public final long prizeId;
    public final Bundle resultBundle;

    public PrizeSync(Context context, long prizeId, Bundle bundle) {
        super(context);
        this.prizeId = prizeId;
        this.resultBundle = bundle;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        // This check comes before any network work, so an anonymous claim is never posted.
        if (!request.isAuthenticated()) {
            throw new AuthTokenRequiredSyncableException();
        }
        MascotCardJsonReader reader = new MascotCardJsonReader();
        FormData formData = new FormData();
        formData.add("prize_id", String.valueOf(prizeId), false);
        try {
            request.postForm(new URL("https://www.deals.example/rest_api/v2/competition/claim"), reader, formData,
                    new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", "message=with_code")});
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // The bundle holds whatever the reader parsed from the answer.
        reader.writeToBundle(resultBundle);
        // 1 is returned whenever the post did not throw.
        return 1;
    }
}
