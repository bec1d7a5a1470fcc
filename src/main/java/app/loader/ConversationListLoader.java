/*
 * Syncs the inbox conversation list and returns the loader's bundle with arg:status. On a
 * first-page load (after is 0) it reads the newest stored order value as syncDate. Only then, and
 * only when arg:partial_after and arg:partial_not_after are both positive, does it scan stored
 * rows in that order range and queue a ConversationPartialSync. A ConversationSync is always
 * queued last and gets the ids found by the scan, and SyncTaskRunner runs the queue against the
 * shared bundle. Orphaned conversations and messages are deleted afterwards whatever the status.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import api.sync.task.ConversationPartialSync;
import api.sync.task.ConversationSync;
import app.destination.ConversationUris;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.dispatch3.SyncAuthCallback;
import app.userprofile.ProfileGateway;
import database.QueryBuilder;
import logging.Logger2;
import logging.LogCategory;
import logutil.LogHelper;
import runner.SyncTaskRunner;
import synctask.SyncTask;
import format.StringFormat;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

public final class ConversationListLoader extends app.loader.base.AsyncActivityLoader {
    public final ProfileGateway repository;
    public final SyncAuthCallback dataSource;

    /**
     * Paging cursor from arg:after; 0 means the first page and is the only case where syncDate is
     * read from the database.
     */
    public long after = 0;
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    /**
     * Reset to 0 on each load. It stays 0 when after is non-zero or no matching row exists, and
     * that disables the partial sync below.
     */
    public long syncDate = 0;

    public ConversationListLoader(Context context, Bundle args, ProfileGateway repository, SyncAuthCallback dataSource) {
        super(context, args);
        this.repository = repository;
        this.dataSource = dataSource;
    }

    @Override
    public final void parseArguments(Bundle bundle) {
        this.after = bundle.getLong("arg:after", 0L);
        this.partialAfter = bundle.getLong("arg:partial_after", 0L);
        this.partialNotAfter = bundle.getLong("arg:partial_not_after", 0L);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        ArrayList<SyncTask> tasks = new ArrayList<>();
        StringBuilder selectionSB = new StringBuilder();
        ArrayList<Long> conversationIdsFromPartialSync = null;
        this.syncDate = 0L;
        // The three selection args bind in order: the inboxConversations list id, then flags 0 and
        // 6.
        if (this.after == 0) {
            selectionSB.setLength(0);
            selectionSB.append("conversation_lists_list_id");
            selectionSB.append(" = ?");
            selectionSB.append(" AND (");
            selectionSB.append("conversation_lists_flags");
            selectionSB.append(" = ? OR ");
            selectionSB.append("conversation_lists_flags");
            selectionSB.append(" = ?)");
            String[] selectionArgs = {"inboxConversations", String.valueOf(0), String.valueOf(6)};
            String selection = selectionSB.toString();
            selectionSB.setLength(0);
            selectionSB.append("conversation_lists_order");
            selectionSB.append(" DESC");
            String order = selectionSB.toString();
            // The limit query parameter asks for a single row. With DESC ordering that row holds
            // the largest conversation_lists_order, so orders 300, 450 and 600 give date 600.
            Uri uri = ConversationUris.conversationListsUri.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build();
            QueryBuilder queryBuilder = new QueryBuilder(ConversationUris.tableName(uri));
            queryBuilder.columns = new String[]{"conversation_lists_order"};
            queryBuilder.selection = selection;
            queryBuilder.selectionArgs = selectionArgs;
            queryBuilder.orderBy = order;
            SupportSQLiteQuery statementBuilder = queryBuilder.build();
            Cursor cursor = PepperApplication.pepperDatabaseInstance.query(statementBuilder);
            long date = 0;
            // A null cursor or no matching row leaves date at 0.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    date = cursor.getLong(cursor.getColumnIndex("conversation_lists_order"));
                }
                cursor.close();
            }
            Logger2.log(
                LogCategory.LEGACY_JAVA,
                "PepperConversationList",
                StringFormat.concat(date, "getConversationListSyncDate() userId = inboxConversations date = "),
                null);

            this.syncDate = date;
        }
        // syncDate is positive only when after was 0, so this scan runs only on a first-page load.
        if (this.partialAfter > 0 && this.partialNotAfter > 0 && this.syncDate > 0) {
            // Starts at the current time and is lowered to the oldest positive
            // conversations_sync_date among the scanned rows.
            long defaultRefreshDate = System.currentTimeMillis();
            String[] partialProjection = {"conversation_lists_conversation_id", "conversation_lists_order", "conversations_sync_date"};
            selectionSB.setLength(0);
            selectionSB.append("(");
            selectionSB.append("conversation_lists_list_id");
            selectionSB.append(" = ?");
            // partialAfter binds to "<= ?" and partialNotAfter binds to ">= ?". The scan therefore
            // covers orders from partialNotAfter up to partialAfter, newest first.
            String[] partialArgs = {"inboxConversations", String.valueOf(this.partialAfter), String.valueOf(this.partialNotAfter)};
            selectionSB.append(") AND ");
            selectionSB.append("conversation_lists_order");
            selectionSB.append(" <= ? AND ");
            selectionSB.append("conversation_lists_order");
            selectionSB.append(" >= ?");

            Uri baseUri = ConversationUris.conversationListsUri;
            QueryBuilder partialQueryBuilder = new QueryBuilder(ConversationUris.tableName(baseUri));
            partialQueryBuilder.columns = partialProjection;
            partialQueryBuilder.selection = selectionSB.toString();
            partialQueryBuilder.selectionArgs = partialArgs;
            partialQueryBuilder.orderBy = "conversation_lists_order DESC";
            SupportSQLiteQuery partialStatementBuilder = partialQueryBuilder.build();
            Cursor partialCursor = PepperApplication.pepperDatabaseInstance.query(partialStatementBuilder);
            if (partialCursor != null) {
                int count = partialCursor.getCount();
                LogHelper.logCount(count, LogCategory.LEGACY_JAVA, null, "addGetConversationsPartialSync() cursor.getCount() = ", "GetConversationsLoader");

                if (count > 0) {
                    ArrayList<Long> partialIds = new ArrayList<>(count);
                    long partialAfter = 0;
                    long partialNotAfter = 0;
                    while (partialCursor.moveToNext()) {
                        long id = partialCursor.getLong(partialCursor.getColumnIndex("conversation_lists_conversation_id"));
                        partialIds.add(id);
                        long order2 = partialCursor.getLong(partialCursor.getColumnIndex("conversation_lists_order"));
                        // Rows arrive newest first, so this keeps the first order at or below
                        // syncDate, and the loop's last write leaves the smallest order in
                        // partialNotAfter. For example, syncDate 500 with rows 600, 450 and 300
                        // gives partialAfter 450 and partialNotAfter 300.
                        if (partialAfter == 0 && (this.syncDate == 0 || order2 <= this.syncDate)) {
                            partialAfter = order2;
                        }
                        partialNotAfter = order2;
                        long refreshDate = partialCursor.getLong(partialCursor.getColumnIndex("conversations_sync_date"));
                        if (refreshDate > 0) {
                            defaultRefreshDate = Math.min(defaultRefreshDate, refreshDate);
                        }
                    }
                    // The ids go to ConversationSync whenever the scan returned at least one row,
                    // even when no partial task is queued.
                    if (partialAfter > 0 && partialNotAfter > 0) {
                        // The partial task gets the same StringBuilder that holds the range
                        // selection, plus the narrowed bounds and the refresh date.
                        tasks.add(new ConversationPartialSync(context, selectionSB, partialAfter, partialNotAfter, defaultRefreshDate, partialIds, false, repository));
                    }
                    conversationIdsFromPartialSync = partialIds;
                }
                partialCursor.close();
            }
        }
        // Always queued after any partial task, so it runs second when both are present.
        // conversationIdsFromPartialSync is null when the scan did not run or found no rows.
        tasks.add(new ConversationSync(context, this.after, this.syncDate, conversationIdsFromPartialSync, repository, dataSource));
        Bundle bundle = this.bundle;
        int status = new SyncTaskRunner(context, tasks.toArray(new SyncTask[tasks.size()]), bundle).run();
        // Cleanup runs after the sync whatever status it returned; counts are logged only when
        // rows were deleted.
        int deletedConversationCount = PepperApplication.pepperDatabaseInstance.cleanupDao().deleteOrphanedConversations();
        if (deletedConversationCount > 0) {
            LogHelper.logCount(deletedConversationCount, LogCategory.LEGACY_JAVA, null, "loadInBackground() table = conversations rows deleted = ", "GetConversationsLoader");
        }
        int deletedMessageCount = PepperApplication.pepperDatabaseInstance.cleanupDao().deleteOrphanedMessages();
        if (deletedMessageCount > 0) {
            LogHelper.logCount(deletedMessageCount, LogCategory.LEGACY_JAVA, null, "loadInBackground() table = messages rows deleted = ", "GetConversationsLoader");
        }
        // Written after the runner and cleanup, so this value overwrites any arg:status already in
        // the shared bundle.
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
