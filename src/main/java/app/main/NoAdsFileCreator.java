/*
 * Coroutine body that creates a marker file in the app's internal files directory. It logs under
 * the TOOLS category only when that call actually makes a new file. invoke copies the body through
 * create and runs it at once.
 */
package app.main;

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

public final class NoAdsFileCreator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context activity;

    public NoAdsFileCreator(Context mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = mainActivity;
    }

    /**
     * The scope is passed on but not kept, so the copy holds only the context and the new
     * continuation.
     */
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((NoAdsFileCreator) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new NoAdsFileCreator(this.activity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // The file sits directly in getFilesDir(), the same place the deleter checks first.
            File file = new File(this.activity.getFilesDir(), "com.example.dealsapp-no_ads");
            // If the file already exists, nothing is created or logged. createNewFile returns
            // false if another caller made it first, so no message is logged then either.
            if (!file.exists() && file.createNewFile()) {
                Logger2.log(LogCategory.TOOLS, "MainActivityDebugMenu", "Now, thread lists should be refreshed to hide ads.", (Throwable) null);
            }
        } catch (Exception unused) {
        }
        // Any exception in the try block, such as an I/O failure, is caught and dropped, so the
        // body still returns Unit.
        return Unit.INSTANCE;
    }
}
