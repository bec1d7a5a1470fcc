/*
 * Fetches one page of up to 25 conversations for an authenticated user and writes the parsed
 * SyncResult to the local database. The list reader fills the SyncResult while the response is
 * read. A SyncAuthHelper supplies the default header and an optional extra header, and it is also
 * passed to the request itself. Seconds-based after and not_after bounds narrow the page when they
 * are set, and a full unbounded page adds a token item to the result. mapHttpError gives one 400
 * error code its own result and defers the rest to the base class.
 */
package api.sync.task;

import android.content.Context;

import app.api.json.CountingJsonReader;
import app.bridge.AdapterDelegate;
import app.dispatch3.SyncAuthCallback;
import app.json.reader.ListConversationsJsonReader;
import app.json.reader.SyncResult;
import app.ui.SyncResultWriter;
import app.userprofile.ProfileGateway;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable$ErrorCode;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import auth.SyncAuthHelper;
import http.HttpHeader;
import http.SyncRequest;
import syncing.BaseSyncTask;

public final class ConversationSync extends BaseSyncTask {
    public final ProfileGateway callback;
    public final ArrayList conversations;
    /**
     * Bounds in milliseconds; a value of zero or less leaves that bound out of the query.
     */
    public final long afterTimestamp, notAfterTimestamp;

    public ConversationSync(Context context, long afterTimestamp, long notAfterTimestamp, ArrayList threadList, ProfileGateway callback, SyncAuthCallback authCallback) {
        super(context);
        this.afterTimestamp = afterTimestamp;
        this.notAfterTimestamp = notAfterTimestamp;
        this.conversations = threadList;
        this.callback = callback;
    }

    @Override
    public final int execute(SyncRequest request) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        SyncResult serviceParams = new SyncResult();
        CountingJsonReader build = new ListConversationsJsonReader(this.context, serviceParams, null, this.callback, 0, this.conversations);
        SyncAuthHelper syncAuthHelper = new SyncAuthHelper(this.context);
        if (request.isAuthenticated()) {
            StringBuilder urlBuilder = request.urlBuilder;
            urlBuilder.setLength(0);
            urlBuilder.append("https://www.deals.example/rest_api/v2/");
            urlBuilder.append("conversation");
            urlBuilder.append('?');
            urlBuilder.append("limit");
            urlBuilder.append('=').append(25);
            urlBuilder.append('&').append("mark_as_seen").append('=').append("false");
            if (this.afterTimestamp > 0) {
                // Plain truncation to seconds, so 1700000000999 ms becomes 1700000000, with no
                // one-second shift as in the partial sync.
                urlBuilder.append('&').append("after").append('=').append(this.afterTimestamp / 1000);
            }
            if (this.notAfterTimestamp > 0) {
                urlBuilder.append('&').append("not_after").append('=').append(this.notAfterTimestamp / 1000);
            }
            // The URL is copied out before the builder is handed to the header helper.
            String url = urlBuilder.toString();
            HttpHeader extraHeader = syncAuthHelper.extraHeader();
            // The array has room for the extra header only when the helper returns one: slot 0
            // holds the default header, slot 1 the format header, slot 2 the extra header.
            HttpHeader[] httpHeaderArr = new HttpHeader[(extraHeader != null ? 3 : 2)];
            httpHeaderArr[0] = syncAuthHelper.defaultHeader();
            AdapterDelegate serviceTypeConfiguration = new AdapterDelegate(urlBuilder);
            serviceTypeConfiguration.appendParam("user", "full");
            serviceTypeConfiguration.appendParam("badge", "user");
            serviceTypeConfiguration.setFormattedText();
            serviceTypeConfiguration.setMessageWithCode();
            httpHeaderArr[1] = serviceTypeConfiguration.buildJsonFormat();
            if (extraHeader != null) {
                httpHeaderArr[2] = extraHeader;
            }
            try {
                request.getJsonWithAuth(new URL(url), build, httpHeaderArr, syncAuthHelper);
                int dataCount2 = build.getDataCount2();
                // Unlike the partial sync, an empty page still posts its SyncResult before
                // returning 2.
                if (dataCount2 == 0) {
                    SyncResultWriter.postToDatabase(PepperApplication.pepperDatabaseInstance, serviceParams);
                    return 2;
                }
                // A full first page means older conversations may still be waiting.
                if (this.afterTimestamp == 0 && dataCount2 == 25) {
                    // The token list may not exist yet, so it is created before the marker is
                    // added.
                    if (serviceParams.tokenItems == null) {
                        serviceParams.tokenItems = new ArrayList();
                    }
                    serviceParams.tokenItems.add("inboxConversations");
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

    @Override
    public final int mapHttpError(HttpStatusCodeSyncableException httpStatusCodeSyncableException, int statusCode, Syncable$ErrorCode errorCode) {
        // Only a 400 carrying ERROR_CODE_20005 maps to 61535; any other status or code goes to the
        // base mapping.
        if (statusCode != 400 || errorCode != Syncable$ErrorCode.ERROR_CODE_20005) {
            return super.mapHttpError(httpStatusCodeSyncableException, statusCode, errorCode);
        }
        return 61535;
    }
}
