/*
 * Coroutine body that removes the no-ads marker file from two places: the app's internal files
 * directory and the public Downloads directory. For each place it deletes only an existing regular
 * file and logs under TOOLS when the delete fails. For the Downloads copy it also logs an adb
 * shell rm command with the path. invoke copies the body through create and runs it without
 * suspending.
 */
package app.main;

import android.os.Environment;

import app.image.ImageTransformation;
import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import logging.LogCategory;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import logging.Logger2;

import java.io.File;

public final class NoAdsFileDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context activity;

    public NoAdsFileDeleter(Context mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = mainActivity;
    }

    /**
     * The scope reaches create but is not stored, so the copy keeps only the context.
     */
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((NoAdsFileDeleter) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new NoAdsFileDeleter(this.activity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            File file = new File(this.activity.getFilesDir(), "com.example.dealsapp-no_ads");
            // Same file name as the internal one, but inside the shared Downloads directory.
            File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.example.dealsapp-no_ads");
            // The isFile check means a directory with this name is left alone. delete returning
            // false is the only case logged.
            if (file.exists() && file.isFile() && !file.delete()) {
                Logger2.log(LogCategory.TOOLS, "MainActivityDebugMenu", "File " + file + " exists but can't be deleted.", (Throwable) null);
            }
            // The Downloads copy is tried after the internal one, whether or not the internal one
            // was deleted.
            if (file2.exists() && file2.isFile() && !file2.delete()) {
                LogCategory logCategory = LogCategory.TOOLS;
                Logger2.log(logCategory, "MainActivityDebugMenu", "File " + file2 + " exists but can't be deleted.", (Throwable) null);
                // The second message gives the full path so the file can be removed by hand over
                // adb.
                Logger2.log(logCategory, "MainActivityDebugMenu", "To delete it, execute this command : adb shell rm " + file2, (Throwable) null);
            }
        } catch (Exception unused) {
        }
        // An exception thrown while handling the internal file skips the Downloads check entirely,
        // since both share one try block.
        return Unit.INSTANCE;
    }
}
