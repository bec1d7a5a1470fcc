/*
 * Coroutine body that records the sort mode chosen for one id in the sortModes map of the thread
 * detail UI state. invokeSuspend builds a LinkedHashMap from the current map and puts the id with
 * the new mode. It installs that map through a copy of the state, retrying the whole step until
 * compareAndSet accepts it.
 */
package app.threaddetail.display;

import app.collections.MapConversions;
import app.result.ResultChecks;
import com.pelnono.presentation.threaddetail.ThreadDetailStateHolder;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StoreCommentSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailStateHolder stateHolder;
    /**
     * Key into sortModes; it is boxed as a Long before the put.
     */
    public final long id;
    public final CommentSortMode sortMode;

    public StoreCommentSuspendLambda(ThreadDetailStateHolder threadDetailStateHolder, long id, CommentSortMode commentSortMode, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = threadDetailStateHolder;
        this.id = id;
        this.sortMode = commentSortMode;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        StoreCommentSuspendLambda create = (StoreCommentSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        StoreCommentSuspendLambda storeCommentSuspendLambda = new StoreCommentSuspendLambda(this.stateHolder, this.id, this.sortMode, completion);
        return storeCommentSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object value;
        ThreadDetailUiState copy;
        // The resume value is passed to ResultChecks.throwOnFailure before the state is read.
        ResultChecks.throwOnFailure(obj);
        MutableStateFlow uiState = this.stateHolder.uiState;
        do {
            value = uiState.getValue();
            ThreadDetailUiState threadDetailUiState = (ThreadDetailUiState) value;
            // The map is rebuilt inside the loop, so a retry starts from the latest sortModes and
            // keeps any entries other writers added in the meantime.
            LinkedHashMap mutableMap = MapConversions.toMutableMap(threadDetailUiState.sortModes);
            // Map.put replaces any earlier mode for the same id. Storing a second mode for id 42
            // leaves a single entry for 42 holding the newer mode.
            mutableMap.put(new Long(this.id), this.sortMode);
            // Mask 63 is 127 with bit 6 cleared, so only the seventh argument, the new map, is
            // applied and all other fields come from the current state.
            copy = ThreadDetailUiState.copy$default(threadDetailUiState, false, false, false, false, null, null, mutableMap, 63);
        } while (!uiState.compareAndSet(value, copy));
        return Unit.INSTANCE;
    }
}
