/*
 * Downloads a group list (default, popular or by thread type) and writes the parsed groups to the
 * local database. For the default list of the deal or discussion section, execute first reads that
 * section's last-sync time from preferences and skips the network unless isOlderThanDay allows the
 * fetch. It stores a new time after each such fetch. The parse key is chosen from the list type
 * and section so the parser files the groups under the matching list.
 */
package api.sync.task;

import android.content.Context;
import android.text.TextUtils;

import app.api.json.CountingJsonReader;
import app.lorlaza.PrefsHolder;
import app.grouplist.GroupListType;
import app.grouplist.GroupSection;
import app.image.ThreadComposablesKt;
import app.json.reader.GroupParser;
import app.json.reader.SyncResult;
import app.ui.SyncResultWriter;


import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.app.PepperApplication;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import logging.Logger2;
import logging.LogCategory;
import filters.GroupSectionFilter;
import http.HttpHeader;
import http.SyncRequest;
import prefs.PrefsEditor;

import syncing.BaseSyncTask;

public final class GroupSync extends BaseSyncTask {
    public final PrefsHolder prefsHolder;
    /**
     * 0 is the default list, 1 popular, and 2 the thread-type query; any other value builds a
     * default query.
     */
    public final int listType;
    /**
     * 0 means all sections, 1 deals and 2 discussions. A negative id omits the section parameter,
     * and any other id is logged and omitted.
     */
    public final long sectionId;
    
    public GroupSync(Context context, int listType, long sectionId, PrefsHolder prefs) {
        super(context);
        this.listType = listType;
        this.sectionId = sectionId;
        this.prefsHolder = prefs;
    }

    @Override
    public final int execute(SyncRequest request) throws ErrorSyncableException {
        // The default list is fetched at most once a day per section.
        if (this.listType != 0 || ThreadComposablesKt.isOlderThanDay(this.sectionId == 1 ? this.prefsHolder.preferences.getLong("last_date_sync_section_deal_groups", 0L) : this.sectionId == 2 ? this.prefsHolder.preferences.getLong("last_date_sync_section_discussion_groups", 0L) : 0L)) {
            SyncResult serviceParams = new SyncResult();
            GroupSection section = this.sectionId == 1 ? GroupSection.DEALS : this.sectionId == 2 ? GroupSection.DISCUSSIONS : null;
            // List type 2 also gets the DEFAULT key, since only type 1 selects POPULAR; a null
            // section gives a key with no section filter.
            String groupKey = this.listType == 1 ? GroupListType.POPULAR.key(section != null ? new GroupSectionFilter(section) : null) : GroupListType.DEFAULT.key(section != null ? new GroupSectionFilter(section) : null);
            CountingJsonReader parser = new GroupParser(this.context, serviceParams, groupKey);
            StringBuilder urlBuilder = request.urlBuilder;
            urlBuilder.setLength(0);
            urlBuilder.append("https://www.deals.example/rest_api/v2/");
            urlBuilder.append("group");
            // The thread-type query carries no list or section parameter.
            if (this.listType == 2) {
                urlBuilder.append('?');
                urlBuilder.append("thread_type");
                urlBuilder.append('=').append(-1L);
            } else {
                urlBuilder.append('?');
                urlBuilder.append("list");
                urlBuilder.append('=').append(this.listType == 1 ? "popular" : "default");
                if (this.sectionId > -1) {
                    String str = this.sectionId == 0 ? "all" : this.sectionId == 1 ? "deals" : this.sectionId == 2 ? "discussions" : null;
                    if (!TextUtils.isEmpty(str)) {
                        urlBuilder.append('&');
                        urlBuilder.append("section");
                        urlBuilder.append('=').append(str);
                    } else {
                        Logger2.log(8, LogCategory.API_CALL, "PepperHttpClient", "getGroup(): unknown section = " + this.sectionId);
                    }
                }
            }
            URL url;
            try {
                String urlBuilder2 = urlBuilder.toString();
                ArrayList<HttpHeader> arrayList = new ArrayList<>(2);
                // The builder is reused for the header. After it is emptied, the first comma check
                // fails, giving "group=full,message=with_code".
                urlBuilder.setLength(0);
                if (urlBuilder.length() > 0) {
                    urlBuilder.append(",");
                }
                urlBuilder.append("group").append("=").append("full");
                if (urlBuilder.length() > 0) {
                    urlBuilder.append(",");
                }
                urlBuilder.append("message").append("=").append("with_code");
                HttpHeader httpHeader = new HttpHeader("Pepper-JSON-Format", urlBuilder.toString());
                arrayList.add(httpHeader);
                url = new URL(urlBuilder2);
                request.getJson(url, parser, arrayList.toArray(new HttpHeader[arrayList.size()]));
                // The time is stored once the request returns, before the item count is checked,
                // so an empty reply also holds off the next default fetch of that section.
                if (this.listType == 0) {
                    if (this.sectionId == 1) {
                        PrefsEditor editor = this.prefsHolder.edit();
                        editor.editor.putLong("last_date_sync_section_deal_groups", System.currentTimeMillis());
                        editor.apply();
                    } else if (this.sectionId == 2) {
                        PrefsEditor editor = this.prefsHolder.edit();
                        editor.editor.putLong("last_date_sync_section_discussion_groups", System.currentTimeMillis());
                        editor.apply();
                    }
                }
                if (parser.getDataCount2() == 0) {
                    return 2;
                }
                SyncResultWriter.postToDatabase(PepperApplication.pepperDatabaseInstance, serviceParams);
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        // The skipped fetch returns 1, the same value as a stored result.
        Logger2.log(LogCategory.LEGACY_JAVA, "GetGroupsSync", "Last doSync() is younger than one day.", null);
        return 1;
    }
}
