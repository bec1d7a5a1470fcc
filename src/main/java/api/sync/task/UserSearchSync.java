/*
 * Searches users by a text query and stores the matching page in the local database. The query,
 * paging, sort and location flags become URL parameters, and the parser is told whether this is
 * the first page so it can fill the SyncResult under the list key built from 0. When the request
 * is authenticated and a usable Mascotcard token is saved, a check header and a request attachment
 * are sent along, and the id the attachment ends up with is kept on the task. Encoding and URL
 * errors are rethrown with the query, page and reportErrors copied onto the exception.
 */
package api.sync.task;

import app.lorlaza.PrefsHolder;

import android.content.Context;
import android.text.TextUtils;

import app.api.json.CountingJsonReader;
import app.bridge.AdapterDelegate;
import app.json.reader.SyncResult;
import app.json.reader.UserSearchParser;
import app.ui.CommentScreenState;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import auth.MascotcardRequest;
import attachments.MascotcardRequestAttachment;
import http.HttpHeader;
import http.SyncRequest;
import keys.UrlBuilderUtils;
import syncing.BaseSyncTask;

public final class UserSearchSync extends BaseSyncTask {
    public final PrefsHolder prefsHolder;
    public final String query;
    public final boolean sortByName;
    public final int page;
    public final boolean reportErrors;
    public final boolean beginningOnly;
    public final boolean withMascotcard;
    public final int limit;
    /**
     * Stays -1 unless a Mascotcard request was sent. In that case it holds the request's id after
     * the call, which is also -1 if the request left it unchanged.
     */
    public long mascotcardId = -1L;
    
    public UserSearchSync(Context context, PrefsHolder prefsHolder, String query, int page, boolean reportErrors, boolean beginningOnly, boolean sortByName, boolean withMascotcard, int limit) {
        super(context);
        this.prefsHolder = prefsHolder;
        this.query = query;
        this.page = page;
        this.reportErrors = reportErrors;
        this.beginningOnly = beginningOnly;
        this.sortByName = sortByName;
        this.withMascotcard = withMascotcard;
        this.limit = limit;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        SyncResult serviceParams = new SyncResult();
        String listKey = UrlBuilderUtils.listKey(0L);
        CountingJsonReader userSearchParser = new UserSearchParser(this.context, serviceParams, listKey, this.query, this.page == 1, this.page, this.withMascotcard);
        MascotcardRequest mascotcardRequest = null;
        if (request.isAuthenticated()) {
            String mascotcardToken = this.prefsHolder.preferences.getString("pepper_mascotcard_configuration_token", null);
            // A missing or empty token, a token of "NO_MASCOTCARD", or no authentication means no
            // Mascotcard request is sent; the search itself still goes ahead.
            if (!TextUtils.isEmpty(mascotcardToken) && !mascotcardToken.equals("NO_MASCOTCARD")) {
                mascotcardRequest = new MascotcardRequest();
                mascotcardRequest.id = -1L;
            }
        }
        try {
            StringBuilder urlBuilder = request.urlBuilder;
            urlBuilder.setLength(0);
            urlBuilder.append("https://www.deals.example/rest_api/v2/");
            urlBuilder.append("user").append('/').append("search");
            urlBuilder.append('?');
            urlBuilder.append("query");
            // URLEncoder form-encodes the query, so "ann lee" becomes "ann+lee".
            urlBuilder.append('=').append(URLEncoder.encode(this.query, "UTF-8"));
            if (this.sortByName) {
                urlBuilder.append('&').append("sort_by").append('=').append("username");
            }
            if (this.beginningOnly) {
                urlBuilder.append('&').append("location").append('=').append("beginning");
            }
            // A page of 0 or less omits the parameter, while limit is always sent.
            if (this.page > 0) {
                urlBuilder.append('&').append("page").append('=').append(this.page);
            }
            urlBuilder.append('&').append("limit").append('=').append(this.limit);
            String url = urlBuilder.toString();
            AdapterDelegate serviceTypeConfiguration = new AdapterDelegate(urlBuilder);
            AdapterDelegate serviceTypeConfiguration2 = serviceTypeConfiguration;
            serviceTypeConfiguration.appendParam("user", "full");
            serviceTypeConfiguration2.appendParam("badge", "user");
            serviceTypeConfiguration2.setMessageWithCode();
            HttpHeader buildJsonFormat = serviceTypeConfiguration2.buildJsonFormat();
            // When present, the check header comes before the format header in the array; without
            // a Mascotcard request the attachment list stays empty.
            ArrayList<HttpHeader> arrayList = new ArrayList<>(1);
            ArrayList<MascotcardRequestAttachment> arrayList2 = new ArrayList<>(1);
            if (mascotcardRequest != null) {
                arrayList.add(new HttpHeader("Pepper-Check-Mascotcard", "true"));
                arrayList2.add(mascotcardRequest);
            }
            arrayList.add(buildJsonFormat);
            request.send("GET", new URL(url), userSearchParser, null, (HttpHeader[]) arrayList.toArray(new HttpHeader[arrayList.size()]), (MascotcardRequestAttachment[]) arrayList2.toArray(new MascotcardRequestAttachment[arrayList2.size()]));
            if (mascotcardRequest != null) {
                this.mascotcardId = mascotcardRequest.id;
            }
            // An empty result returns 2 without writing anything to the database.
            if (userSearchParser.getDataCount2() == 0) {
                return 2;
            }
            CommentScreenState.postToDatabase(PepperApplication.pepperDatabaseInstance, serviceParams);
            return 1;
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            // The exception carries which query and page failed, along with the reportErrors flag,
            // to whoever catches it.
            ErrorSyncableException errorSyncableException = new ErrorSyncableException(e);
            errorSyncableException.query = this.query;
            errorSyncableException.page = this.page;
            errorSyncableException.reportErrors = this.reportErrors;
            throw errorSyncableException;
        }
    }
}
