/*
 * Coroutine body that, given a RequestHolder, schedules a one-time PostDeviceWorker run on the
 * holder's JobContext scheduler. invoke builds a fresh instance through j and runs it at once, and
 * invokeSuspend assembles constraints, attaches them to the request and enqueues it without
 * suspending.
 */
package app.api;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.NetworkRequestCompat;

import com.pelnono.backroundjobs.worker.PostDeviceWorker;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.image.ImageTransformation;
import jobs.JobContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PostDeviceCoroutine extends SuspendLambda implements Function2 {
    public Object scope;

    @Override
    public final Object invoke(Object holder, Object completion) {
        // Each call gets its own instance holding the holder, runs it to completion and returns
        // Unit rather than a suspension marker.
        PostDeviceCoroutine coroutine = (PostDeviceCoroutine) j((Continuation) completion, (RequestHolder) holder);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        // Arity 2 matches the holder and continuation pair invoke passes; the holder is kept in
        // scope for invokeSuspend.
        PostDeviceCoroutine coroutine = new PostDeviceCoroutine(2, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        // The scope set by j must be a RequestHolder, or this cast fails.
        RequestHolder requestHolder = (RequestHolder) this.scope;
        JobContext jobContext = requestHolder.context;
        int networkRequestState = NetworkRequestCompat.b;
        LinkedHashSet triggerSet = new LinkedHashSet();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        // An empty trigger set, copied into the Set the Constraints constructor takes.
        Set triggers = xi.l.Z0(triggerSet);
        Constraints constraints = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggers);
        // The constraints are written straight into the builder's WorkSpec, then f is given 2 and
        // a 10-second duration before the request is built.
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PostDeviceWorker.class);
        ((WorkSpec) builder.c).j = constraints;
        jobContext.scheduler.enqueue((OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) builder.f(2, 10L, TimeUnit.SECONDS)).b());
        return Unit.INSTANCE;
    }

    public PostDeviceCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
