/*
 * Searches users for arg:query by running one UserSearchSync through SyncTaskRunner. It returns
 * the loader's bundle with arg:status, plus arg:prize_identifier when the sync holds a
 * mascotcardId other than -1.
 */
package app.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import api.sync.task.UserSearchSync;
import app.lorlaza.PrefsHolder;
import logging.Logger2;
import logging.LogCategory;
import runner.SyncTaskRunner;
import synctask.SyncTask;

public final class UserSearchLoader extends baseloader.AsyncActivityLoader {
    public boolean getBadges;
    public int limit;
    public boolean sortByUsername;
    /**
     * Defaults when arguments are absent: page 1, limit 25, insertInList true, the other flags
     * false and query null.
     */
    public int page = 1;
    public String query = null;
    public boolean insertInList;
    public boolean usernameMustStartWithQuery = false;

    public UserSearchLoader(Context pContext, Bundle pArgs) {
        super(pContext, pArgs);
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        this.query = pArgs.getString("arg:query");
        this.page = pArgs.getInt("arg:page", 1);
        this.getBadges = pArgs.getBoolean("arg:get_badges", false);
        this.usernameMustStartWithQuery = pArgs.getBoolean("arg:username_must_start_with_query", false);
        this.sortByUsername = pArgs.getBoolean("arg:sort_by_username", false);
        this.insertInList = pArgs.getBoolean("arg:insert_in_list", true);
        this.limit = pArgs.getInt("arg:limit", 25);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        // The fields are copied into locals and passed to the UserSearchSync constructor in this
        // order, together with a PrefsHolder built from the context.
        String query = this.query;
        int page = this.page;
        boolean getBadges = this.getBadges;
        boolean usernameMustStartWithQuery = this.usernameMustStartWithQuery;
        boolean sortByUsername = this.sortByUsername;
        int limit = this.limit;
        boolean insertInList = this.insertInList;

        // This message is logged at priority 8 on every load, before the PrefsHolder is created.
        Logger2.logWithPriority(8, LogCategory.LEGACY_JAVA, "GetUserSearchSync", "preferences() was not called before build().");
        PrefsHolder prefsHolder = new PrefsHolder(context);
        UserSearchSync userSearchSync = new UserSearchSync(context, prefsHolder, query, page, getBadges, usernameMustStartWithQuery, sortByUsername, insertInList, limit);
        ArrayList<SyncTask> watchTasks = new ArrayList<>();
        watchTasks.add(userSearchSync);

        Bundle bundle = this.bundle;
        int status = new SyncTaskRunner(context, (SyncTask[]) watchTasks.toArray(new SyncTask[watchTasks.size()]), bundle).run();
        // mascotcardId is read after run returns, so it reflects the task's state once the sync
        // has finished; a value of -1 adds no identifier.
        if (userSearchSync.mascotcardId != -1) {
            bundle.putLong("arg:prize_identifier", userSearchSync.mascotcardId);
        }
        // Written after the identifier, so it overwrites any arg:status already in the shared
        // bundle.
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
