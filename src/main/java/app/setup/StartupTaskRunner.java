/*
 * Builds up to three ConfigurationTask objects from stored token state and runs them in sequence
 * inside this call with one shared SyncRequest. It then runs a profile sync and two group syncs as
 * one batch through SyncTaskRunner. That runner's result code, boxed as an Integer, is the
 * coroutine's result. All tasks use the Context from the dependencies object, and the group syncs
 * share one PrefsHolder.
 */
package app.setup;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.lorlaza.PrefsHolder;

import kotlin.Unit;

import kotlin.ResultKt;

import api.sync.task.GroupSync;

import app.config.ConfigurationTask;

import app.config.ProfileSyncTask;

import syncing.BaseSyncTask;

import synctask.SyncTask;

import http.SyncRequest;

import app.comments.AuthenticatedUserRepository;

import runner.SyncTaskRunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Coroutine body that runs pending configuration tasks in order, then hands the profile and group
 * sync tasks to a SyncTaskRunner.
 */
public final class StartupTaskRunner extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Supplies both the Context and the client provider used below; create copies it to each new
     * instance.
     */
    public final ColorUtils $dependencies;

    public StartupTaskRunner(ColorUtils colorUtils, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$dependencies = colorUtils;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new StartupTaskRunner(this.$dependencies, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartupTaskRunner) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ColorUtils dependencies = this.$dependencies;
        Context context = dependencies.context;
        PrefsHolder prefsHolder = new PrefsHolder(context);
        ArrayList arrayList = new ArrayList();
        SharedPreferences prefs = prefsHolder.preferences;
        // A configuration task is queued only when the stored token does not equal the fixed one
        // and the stored date, 0 when absent, is below 1740760423; for example a stored date of
        // 1740760500 skips the task whatever the token.
        if (!ColorUtils.equalsToken(prefs.getString("pepper_smileys_configuration_token", null), "901dc2f9de8054e9b2cf5d2c10266537") && 1740760423L > prefs.getLong("pepper_smileys_configuration_token_date", 0L)) {
            arrayList.add(new ConfigurationTask(context, 2));
        }
        if (!ColorUtils.equalsToken(prefs.getString("pepper_country_configuration_token", null), "672359973d47cfc48c8a394d7e291014") && 1740760423L > prefs.getLong("pepper_country_configuration_token_date", 0L)) {
            arrayList.add(new ConfigurationTask(context, 0));
        }
        if (!ColorUtils.equalsToken(prefs.getString("pepper_location_configuration_token", null), "a85b64bd16a4d980fca7b3ea687efd76") && 1740760423L > prefs.getLong("pepper_location_configuration_token_date", 0L)) {
            arrayList.add(new ConfigurationTask(context, 1));
        }
        // Tasks run in the order queued: type 2, then 0, then 1.
        SyncTask[] syncTasks = (SyncTask[]) arrayList.toArray(new SyncTask[0]);
        // One request object is created even when no task was queued, and it is handed only to
        // tasks that extend BaseSyncTask.
        SyncRequest request = SyncRequest.create(context);
        int length = syncTasks.length;
        for (int index = 0; index < length; index++) {
            SyncTask syncTask = syncTasks[index];
            if (syncTask instanceof BaseSyncTask) {
                ((BaseSyncTask) syncTask).request = request;
            }
            int retCode = syncTask.run();
            // Stops at the first task whose result code is neither 1 nor 2.
            if (retCode != 1 && retCode != 2) {
                break;
            }
        }
        // An empty Bundle goes to SyncTaskRunner; nothing is put into it here.
        Bundle bundle = new Bundle();
        ArrayList arrayList2 = new ArrayList();
        AuthenticatedUserRepository clientConfig = dependencies.clientProvider.get();
        arrayList2.add(new ProfileSyncTask(context, clientConfig));
        // The two group syncs differ only in their 1L and 2L arguments and share the PrefsHolder
        // built above.
        arrayList2.add(new GroupSync(context, 0, 1L, prefsHolder));
        arrayList2.add(new GroupSync(context, 0, 2L, prefsHolder));
        // The full configuration sync (api.sync.task.ConfigurationSync) stays out of the build: its
        // readers, mappers and workers are missing.
        Object[] array = arrayList2.toArray(new SyncTask[0]);
        SyncTask[] syncTaskArr = (SyncTask[]) array;
        // The runner's result becomes this coroutine's result; the configuration loop's codes
        // serve only to stop that loop early.
        int result = new SyncTaskRunner(context, syncTaskArr, bundle).run();
        return new Integer(result);
    }
}
