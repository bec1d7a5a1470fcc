/*
 * Coroutine body that builds a ValueAnimationCoroutine from two VoteData values and two longs and
 * hands it to BuildersKt.w on a scope stored at construction. All five captured values are final,
 * and j copies them into a new instance for each continuation. invoke runs that copy once. The
 * body does no work on the data itself: it passes the values on in the order firstData, firstId,
 * secondData, secondId.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ContextScope;

import app.vote.VoteData;

public final class LoadVotesCoroutine extends SuspendLambda implements Function2 {
    public final ContextScope scope;
    public final VoteData firstData;
    public final long firstId;
    public final VoteData secondData;
    public final long secondId;

    public LoadVotesCoroutine(ContextScope scope, VoteData firstData, long firstId, VoteData secondData, long secondId, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.firstData = firstData;
        this.firstId = firstId;
        this.secondData = secondData;
        this.secondId = secondId;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // j ignores its second argument, so the scope this coroutine runs in is not the one used
        // below; BuildersKt.w gets the stored scope field.
        LoadVotesCoroutine coroutine = (LoadVotesCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new LoadVotesCoroutine(this.scope, this.firstData, this.firstId, this.secondData, this.secondId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ValueAnimationCoroutine block = new ValueAnimationCoroutine(this.firstData, this.firstId, this.secondData, this.secondId, null);
        BuildersKt.w(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
