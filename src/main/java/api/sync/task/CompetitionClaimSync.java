/*
 * Posts a campaign id and campaign URL as a form to the competition claim endpoint for an
 * authenticated user, then copies the parsed reply into the bundle given at construction. Without
 * authentication, execute throws before any request is made, and a malformed URL is wrapped in
 * ErrorSyncableException. mapHttpError turns 403 and some 404 replies into fixed values and passes
 * every other status to the base class.
 */
package api.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.json.reader.MascotCardJsonReader;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

import http.HttpHeader;
import http.SyncRequest;
import forms.FormData;
import syncing.BaseSyncTask;

public final class CompetitionClaimSync extends BaseSyncTask {
    public final String campaignId;
    public final String campaignUrl;
    /**
     * Caller-owned bundle that receives the parsed reply; it is written only after postForm
     * returns without throwing.
     */
    public final Bundle resultBundle;
    
    public CompetitionClaimSync(Context context, String campaignId, String campaignUrl, Bundle bundle) {
        super(context);
        this.campaignId = campaignId;
        this.campaignUrl = campaignUrl;
        this.resultBundle = bundle;
    }

    @Override
    public final int execute(SyncRequest request) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        MascotCardJsonReader build = new MascotCardJsonReader();
        if (request.isAuthenticated()) {
            StringBuilder urlBuilder = request.urlBuilder;
            urlBuilder.setLength(0);
            urlBuilder.append("https://www.deals.example/rest_api/v2/");
            urlBuilder.append("competition").append('/').append("claim-from-campaign");
            FormData formData = new FormData();
            formData.add("campaign_id", this.campaignId, false);
            formData.add("campaign_url", this.campaignUrl, false);
            // The URL is copied out here because the same builder is then emptied and reused to
            // build the header value.
            String url = urlBuilder.toString();
            urlBuilder.setLength(0);
            urlBuilder.setLength(0);
            // The builder was just emptied, so no comma is added and the header value is exactly
            // "message=with_code".
            if (urlBuilder.length() > 0) {
                urlBuilder.append(",");
            }
            urlBuilder.append("message").append("=").append("with_code");
            String str = urlBuilder.toString();
            HttpHeader[] httpHeaderArr = new HttpHeader[]{new HttpHeader("Pepper-JSON-Format", str)};
            try {
                request.postForm(new URL(url), build, formData, httpHeaderArr);
                build.writeToBundle(this.resultBundle);
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        throw new AuthTokenRequiredSyncableException();
    }

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int statusCode, Syncable$ErrorCode errorCode) {
        if (statusCode != 403) {
            if (statusCode != 404) {
                return super.mapHttpError(httpStatusCodeSyncableException, statusCode, errorCode);
            }
            // On 404 the error code's ordinal picks the result: ordinal 4 gives 0, ordinal 5 gives
            // 2, and any other ordinal falls through to 61440, the same value a 403 gets.
            int ordinal = errorCode.ordinal();
            if (ordinal == 4) {
                return 0;
            }
            if (ordinal == 5) {
                return 2;
            }
        }
        return 61440;
    }
}
