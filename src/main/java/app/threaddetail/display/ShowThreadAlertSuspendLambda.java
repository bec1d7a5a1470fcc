/*
 * Coroutine body that records one VIEW_KEYWORD_ALERT_WIDGET analytics event for the current
 * thread. invokeSuspend reads the thread type, thread id and extra tracking information from the
 * view model when it runs. It derives a label through the helper's static s and a further argument
 * through its static t, then hands the resulting AnalyticsEvent to the view model's dispatcher.
 */
package app.threaddetail.display;

import analytics.AnalyticsDispatcher;
import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;
import app.result.ResultChecks;
import com.pelnono.presentation.thread.ThreadType;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowThreadAlertSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailViewModel viewModel;

    public ShowThreadAlertSuspendLambda(ThreadDetailViewModel threadDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = threadDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ShowThreadAlertSuspendLambda create = (ShowThreadAlertSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is dropped; only the view model carries over to the copy.
        ShowThreadAlertSuspendLambda showThreadAlertSuspendLambda = new ShowThreadAlertSuspendLambda(this.viewModel, completion);
        return showThreadAlertSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to ResultChecks.throwOnFailure before anything is tracked.
        ResultChecks.throwOnFailure(obj);
        // The AnalyticsDispatcher comes from the view model's accountManager field and is the one
        // that receives the event.
        AnalyticsDispatcher accountManager = this.viewModel.accountManager;
        AnalyticsEventType analyticsEventType = AnalyticsEventType.VIEW_KEYWORD_ALERT_WIDGET;
        // These values are read from the view model at run time, not captured at construction, so
        // changes made to the view model before the coroutine runs show up in the event.
        ThreadType threadType = this.viewModel.threadType;
        com.facebook.e_2 analyticsHelper = this.viewModel.analyticsHelper;
        String label = com.facebook.e_2.s(analyticsHelper, threadType);
        long threadId = this.viewModel.threadId;
        String extraTrackingInformation = this.viewModel.extraTrackingInformation;
        // A new AnalyticsEvent is built and track is called exactly once per run.
        accountManager.track(new AnalyticsEvent(null, analyticsEventType, com.facebook.e_2.t(threadId, extraTrackingInformation, null), label, null, null, 49));
        return Unit.INSTANCE;
    }
}
