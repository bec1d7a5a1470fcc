/*
 * Coroutine body that finishes the held MainActivity. invoke copies it through create and runs
 * invokeSuspend, which closes the activity and returns Unit without suspending.
 */
package app.main;

import app.image.ImageTransformation;
import com.pelnono.apps.android.presentation.MainActivity;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FinishActivityCoroutine extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public FinishActivityCoroutine(MainActivity mainActivity, Continuation2 continuation2) {
        super(2, continuation2);
        this.activity = mainActivity;
    }

    /**
     * The coroutine scope is passed to create, which ignores it, so the copy holds only the
     * activity and the new continuation.
     */
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FinishActivityCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new FinishActivityCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // This runs on whatever dispatcher launched the coroutine, and finishing an activity that
        // is already finishing is left to the framework.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
