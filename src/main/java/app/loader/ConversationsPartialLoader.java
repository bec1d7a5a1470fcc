/*
 * Re-syncs the stored inbox conversations whose conversation_lists_order lies between
 * arg:not_after and arg:after. It reads those rows newest first and collects their ids, the oldest
 * order and the oldest positive sync date. It then runs one ConversationPartialSync with them
 * through SyncTaskRunner. Afterwards orphaned conversations and messages are deleted and
 * arg:status is written to the loader's bundle.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import api.sync.task.ConversationPartialSync;
import app.destination.ConversationUris;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.userprofile.ProfileGateway;
import database.QueryBuilder;
import logging.LogCategory;
import logutil.LogHelper;
import runner.SyncTaskRunner;
import synctask.SyncTask;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

public final class ConversationsPartialLoader extends app.loader.base.AsyncActivityLoader {
    public final ProfileGateway repository;

    /**
     * Upper bound of the order range, bound to "<= ?"; notAfter is the lower bound, bound to ">=
     * ?". Both default to 0.
     */
    public long after = 0;
    public long notAfter = 0;

    public ConversationsPartialLoader(Context context, Bundle args, ProfileGateway repository) {
        super(context, args);
        this.repository = repository;
    }

    @Override
    public final void parseArguments(Bundle bundle) {
        this.after = bundle.getLong("arg:after", 0L);
        this.notAfter = bundle.getLong("arg:not_after", 0L);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        StringBuilder selectionSB = new StringBuilder();
        long defaultRefreshDate = System.currentTimeMillis();
        String[] projection = {"conversation_lists_conversation_id", "conversation_lists_order", "conversations_sync_date"};
        selectionSB.setLength(0);
        selectionSB.append("(");
        selectionSB.append("conversation_lists_list_id");
        selectionSB.append(" = ?");
        String[] selectionArgs = {"inboxConversations", String.valueOf(this.after), String.valueOf(this.notAfter)};
        selectionSB.append(") AND ");
        selectionSB.append("conversation_lists_order");
        selectionSB.append(" <= ? AND ");
        selectionSB.append("conversation_lists_order");
        selectionSB.append(" >= ?");

        Uri baseUri = ConversationUris.conversationListsUri;
        QueryBuilder queryBuilder = new QueryBuilder(ConversationUris.tableName(baseUri));
        queryBuilder.columns = projection;
        queryBuilder.selection = selectionSB.toString();
        queryBuilder.selectionArgs = selectionArgs;
        queryBuilder.orderBy = "conversation_lists_order DESC";
        SupportSQLiteQuery statementBuilder = queryBuilder.build();
        Cursor cursor = PepperApplication.pepperDatabaseInstance.query(statementBuilder);
        Bundle bundle = this.bundle;
        // Stays 2 when the cursor is null, the range has no rows, or the first or last order is
        // not positive, because only otherwise is the sync run.
        int status = 2;
        if (cursor != null) {
            int count = cursor.getCount();
            LogHelper.logCount(count, LogCategory.LEGACY_JAVA, null, "loadInBackground() cursor.getCount() = ", "GetConversationsPartial");

            if (count > 0) {
                ArrayList<Long> ids = new ArrayList<>(count);
                long lastOrder = 0;
                long firstOrder = 0;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("conversation_lists_conversation_id"));
                    ids.add(id);
                    long order = cursor.getLong(cursor.getColumnIndex("conversation_lists_order"));
                    // Rows come in descending order, so firstOrder is the largest order and
                    // lastOrder ends as the smallest. For example, after 900, notAfter 100 and
                    // rows 800, 500, 200 give firstOrder 800 and lastOrder 200.
                    if (firstOrder == 0) {
                        firstOrder = order;
                    }
                    lastOrder = order;
                    long refreshDate = cursor.getLong(cursor.getColumnIndex("conversations_sync_date"));
                    // Zero or negative sync dates are ignored, so the result is the earliest
                    // positive one, or the load's start time if there is none.
                    if (refreshDate > 0) {
                        defaultRefreshDate = Math.min(defaultRefreshDate, refreshDate);
                    }
                }
                if (firstOrder > 0 && lastOrder > 0) {
                    ArrayList<SyncTask> tasks = new ArrayList<>();
                    // The task gets the requested upper bound this.after rather than firstOrder,
                    // with the smallest stored order as lower bound; in the example above that is
                    // 900 and 200.
                    tasks.add(new ConversationPartialSync(context, selectionSB, this.after, lastOrder, defaultRefreshDate, ids, true, repository));
                    status = new SyncTaskRunner(context, tasks.toArray(new SyncTask[tasks.size()]), bundle).run();
                }
            }
            cursor.close();
        }
        // Cleanup runs whether or not the sync ran or succeeded.
        int deletedConversationCount = PepperApplication.pepperDatabaseInstance.cleanupDao().deleteOrphanedConversations();
        if (deletedConversationCount > 0) {
            LogHelper.logCount(deletedConversationCount, LogCategory.LEGACY_JAVA, null, "loadInBackground() table = conversations rows deleted = ", "GetConversationsPartial");
        }
        int deletedMessageCount = PepperApplication.pepperDatabaseInstance.cleanupDao().deleteOrphanedMessages();
        if (deletedMessageCount > 0) {
            LogHelper.logCount(deletedMessageCount, LogCategory.LEGACY_JAVA, null, "loadInBackground() table = messages rows deleted = ", "GetConversationsPartial");
        }
        // Overwrites any arg:status already in the shared bundle.
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
