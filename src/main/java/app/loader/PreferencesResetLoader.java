/*
 * Runs a single ThreadSync through SyncTaskRunner and returns the loader's bundle with its status
 * under arg:status.
 */
package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import api.sync.task.ThreadSync;
import app.notification.NotificationPreferences;
import runner.SyncTaskRunner;
import synctask.SyncTask;

public final class PreferencesResetLoader extends app.loader.base.AsyncActivityLoader {
    public PreferencesResetLoader(Context pContext, Bundle pArgs) {
        super(pContext, pArgs);
    }

    @Override
    public final void parseArguments(Bundle pArgs) {
        // Reads no arguments. It builds NotificationPreferences from the context, reads three
        // boolean preferences keyed by string resources with true as default, and saves through
        // NotificationPreferences.save.
        Context context = getContext();
        NotificationPreferences notificationPreferences = new NotificationPreferences(context);
        SharedPreferences prefs = notificationPreferences.preferences;
        prefs.getBoolean(context.getString(2131887400), true);
        prefs.getBoolean(context.getString(2131887403), true);
        prefs.getBoolean(context.getString(2131887406), true);
        notificationPreferences.save(context);
    }

    @Override
    public final Object loadInBackground() {
        Context context = getContext();
        ArrayList<SyncTask> tasksArray = new ArrayList<>();
        tasksArray.add(new ThreadSync(context));
        // The runner gets the same bundle that is returned, and the status is written into it
        // after run returns.
        SyncTaskRunner sync = new SyncTaskRunner(context, tasksArray.toArray(new SyncTask[tasksArray.size()]), this.bundle);
        this.bundle.putInt("arg:status", sync.run());
        return this.bundle;
    }
}
