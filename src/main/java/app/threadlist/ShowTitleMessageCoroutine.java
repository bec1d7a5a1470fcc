/*
 * Posts a snackbar about a thread to the view model's command stream. The message depends on the
 * thread type, and the action button wraps a ThunkAction that captures the view model and the
 * thread. The whole ViewSnackbar is turned into an event with UiHelpers.asEventSection before
 * mutableCommands receives it. invoke runs a fresh copy of this body straight away.
 */
package app.threadlist;

import androidx.lifecycle.MediatorLiveData;
import app.display.model.ButtonModel;
import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.threaddetail.callbacks.ThunkAction;
import app.ui.UiHelpers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.NoWhenBranchMatchedException;
import results.ResultKtImpl;
import threads.ThreadDetails;

public final class ShowTitleMessageCoroutine extends SuspendLambda implements Function2 {
    public final ThreadListViewModel2 viewModel;
    public final ThreadDetails thread;

    public ShowTitleMessageCoroutine(ThreadListViewModel2 viewModel, ThreadDetails thread, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.thread = thread;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ShowTitleMessageCoroutine coroutine = (ShowTitleMessageCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ShowTitleMessageCoroutine coroutine = new ShowTitleMessageCoroutine(viewModel, thread, completion);
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKtImpl.throwOnFailure($result);
        final ThreadListViewModel2 vm = this.viewModel;
        // The command stream is read once into a local, but the event is only posted at the end,
        // after all its parts are built.
        V commands = vm.mutableCommands;

        // message string resource chosen by the thread type's ordinal
        int messageRes;
        // Ordinals 0, 1 and 4 share one message, while 2 and 3 each get their own. Any ThreadType
        // constant with an ordinal above 4 reaches the default branch and throws
        // NoWhenBranchMatchedException.
        switch (this.thread.threadType.ordinal()) {
            case 0:
            case 1:
                messageRes = 2131887235;
                break;
            case 2:
                messageRes = 2131887236;
                break;
            case 3:
                messageRes = 2131887237;
                break;
            case 4:
                messageRes = 2131887235;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        ResourceIdText snackbarText = new ResourceIdText(messageRes);
        ResourceIdText snackbarActionText = new ResourceIdText(2131887683);
        // The ThunkAction captures the same thread whose type chose the message.
        ThunkAction description = new ThunkAction(20, vm, this.thread);
        ButtonModel snackbarAction = new ButtonModel(snackbarActionText, description);
        ThreadSnackbarEvent eventSection = new ThreadSnackbarEvent( new ViewSnackbar( snackbarText, 0,  snackbarAction, null, 10));
        OptInResult event = UiHelpers.asEventSection(eventSection);
        // If throwOnFailure threw earlier, this post never happens.
        commands.l(event);
        return Unit.INSTANCE;
    }
}
