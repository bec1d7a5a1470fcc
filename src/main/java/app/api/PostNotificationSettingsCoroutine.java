/*
 * Schedules a PostDeviceWorker run as PostDeviceCoroutine does, but also gives the work input
 * Data: the captured extraParams flattened into one query string plus a fixed screen name. invoke
 * builds a fresh instance through j and runs it at once, and invokeSuspend builds the data, the
 * constraints and the one-time request, then enqueues it on the RequestHolder's JobContext
 * scheduler.
 */
package app.api;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.NetworkRequestCompat;

import com.pelnono.backroundjobs.worker.PostDeviceWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.image.ImageTransformation;
import jobs.JobContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.ui.thread.ThreadComposables;

public final class PostNotificationSettingsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    /**
     * Captured at construction and handed to each copy made by j, so all runs read the same map.
     */
    public final HashMap extraParams;

    public PostNotificationSettingsCoroutine(HashMap hashMap, Continuation continuation) {
        super(2, continuation);
        this.extraParams = hashMap;
    }

    @Override
    public final Object invoke(Object holder, Object completion) {
        PostNotificationSettingsCoroutine coroutine = (PostNotificationSettingsCoroutine) j((Continuation) completion, (RequestHolder) holder);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object value) {
        // Passes the same extraParams reference, not a copy, and stores the RequestHolder for
        // invokeSuspend.
        PostNotificationSettingsCoroutine coroutine = new PostNotificationSettingsCoroutine(this.extraParams, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        RequestHolder requestHolder = (RequestHolder) this.scope;
        JobContext jobContext = requestHolder.context;
        HashMap map = this.extraParams;
        LinkedHashMap extras = new LinkedHashMap();
        // An empty map adds no query_parameters key, leaving only the screen name in the Data.
        if (!map.isEmpty()) {
            ArrayList items = new ArrayList(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Each entry becomes key=value from the string forms of key and value; with {a=1,
                // b=2} the joined text is a=1,b=2, in HashMap iteration order, which is
                // unspecified.
                items.add(entry.getKey() + "=" + entry.getValue());
            }
            extras.put("extra:query_parameters", xi.l.z0(items, ",", null, null, null, 62));
        }
        // Set whatever the map held.
        extras.put("extra:ocular_context_screen_name", "settings_app_notifications");
        Data data = new Data(extras);
        ThreadComposables.serializeData(data);
        int networkRequestState = NetworkRequestCompat.b;
        LinkedHashSet triggerSet = new LinkedHashSet();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggers = xi.l.Z0(triggerSet);
        Constraints constraints = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggers);
        // Both the constraints and the Data are written straight into the builder's WorkSpec
        // before the request is built with a 10-second duration passed to f.
        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PostDeviceWorker.class);
        ((WorkSpec) builder.c).j = constraints;
        ((WorkSpec) builder.c).e = data;
        jobContext.scheduler.enqueue((OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) builder.f(2, 10L, TimeUnit.SECONDS)).b());
        return Unit.INSTANCE;
    }
}
