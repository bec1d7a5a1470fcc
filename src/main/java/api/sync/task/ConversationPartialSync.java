/*
 * Fetches conversation changes for a time window and stores them in the local database for an
 * authenticated user. The constructor fixes the window bounds, plus the thread list, seen flag and
 * callback that are handed to the partial-sync reader. execute builds the query from these, lets
 * the reader fill a SyncResult, and posts that result only when the reader counted at least one
 * item. Without authentication it throws before any request, and a malformed URL is wrapped in
 * ErrorSyncableException.
 */
package api.sync.task;

import logging.LogCategory;
import logging.Logger2;

import android.content.Context;

import app.api.json.CountingJsonReader;
import app.bridge.AdapterDelegate;
import app.json.reader.PartialSyncJsonReader;
import app.json.reader.SyncResult;
import app.ui.SyncResultWriter;
import app.userprofile.ProfileGateway;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import http.HttpHeader;
import http.SyncRequest;
import syncing.BaseSyncTask;

public final class ConversationPartialSync extends BaseSyncTask {
    public final ProfileGateway callback;
    public final ArrayList conversations;
    public final long afterTimestamp;
    public final boolean markAsSeen;
    public final long notAfterTimestamp;
    public final long referenceTimestamp;
    /**
     * Only checked for null; when it is null a message is logged and the sync still goes ahead,
     * since the URL is built in the request's own builder.
     */
    public final StringBuilder stringBuilder;
    
    public ConversationPartialSync(Context context, StringBuilder stringBuilder, long afterTimestamp, long notAfterTimestamp, long referenceTimestamp, ArrayList threadList, boolean markAsSeen, ProfileGateway callback) {
        super(context);
        this.stringBuilder = stringBuilder;
        this.afterTimestamp = afterTimestamp;
        this.notAfterTimestamp = notAfterTimestamp;
        this.referenceTimestamp = referenceTimestamp;
        this.conversations = threadList;
        this.markAsSeen = markAsSeen;
        this.callback = callback;
    }

    @Override
    public final int execute(SyncRequest request) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        SyncResult serviceParams = new SyncResult();
        if (this.stringBuilder == null) {
            Logger2.log(8, LogCategory.JSON_PARSER, "ListConversationPartialSyncJsonReader", "stringBuilder() was not called before build().");
        }
        CountingJsonReader build = new PartialSyncJsonReader(this.context, serviceParams, this.conversations, this.markAsSeen, this.callback);
        if (request.isAuthenticated()) {
            StringBuilder urlBuilder = request.urlBuilder;
            urlBuilder.setLength(0);
            urlBuilder.append("https://www.deals.example/rest_api/v2/");
            urlBuilder.append("conversation").append('/').append("partial-sync");
            urlBuilder.append('?');
            urlBuilder.append("mark_as_seen");
            urlBuilder.append('=').append("false");
            // Timestamps are kept in milliseconds, the API takes seconds.
            urlBuilder.append('&').append("reference_date").append('=').append(this.referenceTimestamp / 1000);
            // Zero or negative bounds leave the parameter out. Adding one second before the
            // integer division lands on the next whole second, so 5500 ms gives after=6.
            if (this.afterTimestamp > 0) {
                urlBuilder.append('&').append("after").append('=').append((this.afterTimestamp + 1000) / 1000);
            }
            // Subtracting one second before dividing lands one whole second earlier, so 5500 ms
            // gives not_after=4.
            if (this.notAfterTimestamp > 0) {
                urlBuilder.append('&').append("not_after").append('=').append((this.notAfterTimestamp - 1000) / 1000);
            }
            // The URL is copied out before the same builder goes to the header helper, so later
            // changes to the builder cannot alter it.
            String url = urlBuilder.toString();
            AdapterDelegate serviceTypeConfiguration = new AdapterDelegate(urlBuilder);
            serviceTypeConfiguration.appendParam("user", "full");
            serviceTypeConfiguration.appendParam("badge", "user");
            serviceTypeConfiguration.setFormattedText();
            serviceTypeConfiguration.setMessageWithCode();
            HttpHeader[] httpHeaderArr = new HttpHeader[]{serviceTypeConfiguration.buildJsonFormat()};
            try {
                request.getJson(new URL(url), build, httpHeaderArr);
                // When nothing was read, the SyncResult is dropped without being posted and 2 is
                // returned.
                if (build.getDataCount2() == 0) {
                    return 2;
                }
                SyncResultWriter.postToDatabase(PepperApplication.pepperDatabaseInstance, serviceParams);
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            throw new AuthTokenRequiredSyncableException();
        }
    }
}
