/*
 * Runnable that gets the database from PepperUtils and builds notification and preference helpers
 * from the stored context. It then hands them, with fullSync, to the database's s method inside a
 * g_2 object.
 */
package app.destination;

import app.lorlaza.PrefsHolder;
import app.notification.NotificationPreferences;
import app.ui.PepperUtils;
import app.ui.SharedHelpersKt;

import android.content.Context;

import com.pelnono.apps.android.app.PepperApplication;
import com.pelnono.database.PepperDatabase;

public final class SyncDatabaseTask implements Runnable {
    public final boolean fullSync;
    public final Context context;

    public SyncDatabaseTask(Context context, boolean fullSync) {
        this.context = context;
        this.fullSync = fullSync;
    }

    @Override
    public final void run() {
        Context context = this.context;
        boolean fullSync = this.fullSync;
        try {
            PepperDatabase database = PepperApplication.pepperDatabaseInstance;
            PepperDatabase database1 = PepperUtils.getDatabase();
            NotificationPreferences preferences = new NotificationPreferences(context);
            PrefsHolder holder = new PrefsHolder(context);
            database1.s(new com.vungle.ads.internal.network.g_2(database1, context, preferences, holder, fullSync));
        } catch (Exception e) {
            SharedHelpersKt.logNonNetworkError(e);
        }
    }

}
