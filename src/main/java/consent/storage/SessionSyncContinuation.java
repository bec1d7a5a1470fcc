/*
 * Coroutine body that drains the session context of a SessionStorage and replays each stored entry
 * through restoreEntry. invoke builds a fresh instance through create and runs its body at once,
 * without keeping the scope argument. The body reads the entry list, resets the context to
 * SessionState.EMPTY and then restores the entries in list order.
 */
package consent.storage;

import app.collections.SessionState;
import app.image.ImageTransformation;
import app.sync.SyncScope;
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry;
import context.SessionContext;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Moves the stored session entries out of the session context and restores each of them.
 */
public final class SessionSyncContinuation extends SuspendLambda implements Function2 {

    /**
     * Storage whose session context is drained and whose restoreEntry receives each entry. Every
     * instance made by create shares it.
     */
    public final SessionStorage storage;

    public SessionSyncContinuation(SessionStorage sessionStorage, Continuation continuation) {
        super(2, continuation);
        this.storage = sessionStorage;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SessionSyncContinuation) create((SyncScope)
                obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value,
                                     Continuation continuation) {
        return new SessionSyncContinuation(this.storage, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is checked before anything is read or cleared.
        ImageTransformation.throwOnFailure(obj);
        SessionStorage sessionStorage = storage;
        // The cast assumes the storage's sessionContext is a SessionContext; any other type throws
        // ClassCastException here.
        SessionContext sessionContext = (SessionContext) sessionStorage.sessionContext;
        List<StorageSessionEntry> entries = sessionContext.getEntries();
        // Clearing comes after getEntries and before the loop, so the restoreEntry calls below act
        // on a context already reset to EMPTY.
        sessionContext.clear(SessionState.EMPTY);
        for (StorageSessionEntry storageSessionEntry : entries) {
            String str = storageSessionEntry.a;
            Object obj2 = storageSessionEntry.b;
            // The entry's b field is passed first and its a field second, the reverse of the field
            // order. An empty list makes no calls.
            sessionStorage.restoreEntry(obj2, str);
        }
        return Unit.INSTANCE;
    }
}
