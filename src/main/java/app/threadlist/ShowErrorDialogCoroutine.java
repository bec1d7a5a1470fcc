/*
 * Reacts to a Failure on the thread list. When the failure is retryable, it emits an error item
 * with an action bound to ViewModelActions to the screen state and cancels the loader's job. When
 * it is not retryable, it does nothing.
 */
package app.threadlist;

import app.display.model.RegularItem;
import app.display.model.ResourceIdText;
import app.result.Failure;
import app.ui.UiHelpers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import results.ResultKtImpl;

public final class ShowErrorDialogCoroutine extends SuspendLambda implements Function2 {
    /**
     * This field holds the failure to show. invokeSuspend's own parameter, also named result, is
     * the resume value, so the body reads this field as this.result.
     */
    public final Failure result;
    public final ThreadListViewModel2 viewModel;

    public ShowErrorDialogCoroutine(Failure result, ThreadListViewModel2 viewModel, Continuation completion) {
        super(2, completion);
        this.result = result;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ShowErrorDialogCoroutine coroutine = (ShowErrorDialogCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        ShowErrorDialogCoroutine q = new ShowErrorDialogCoroutine(result, viewModel, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKtImpl.throwOnFailure(result);
        if(this.result.isRetryable()) {
            ThreadListViewModel2 vm = viewModel;

            // The error text comes from UiHelpers.toErrorMessageRes applied to the failure, and
            // the screen state is emitted before the job is cancelled.
            vm.mutableScreenState.emit(new ErrorItem(null, UiHelpers.toErrorMessageRes(this.result), new RegularItem(new ResourceIdText(2131886524), new ViewModelActions(vm, 2)), 9));
            // stop the running list load
            Job loaderJob = vm.threadListLoader.job;
            // With a null job the cancel step is skipped; cancel(null) passes no cause.
            if (loaderJob != null) {
                loaderJob.cancel(null);
            }
        }
        return Unit.INSTANCE;
    }
}
