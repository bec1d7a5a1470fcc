/*
 * Builds a snackbar for a thread and posts it as an event on the view model's command stream.
 * invoke makes a fresh copy through create and runs its body at once. The body picks a message
 * from the thread type and a flag, and attaches an action button built from the resources, the
 * view model and threadState. It then wraps the snackbar with UiHelpers.asEventSection and hands
 * it to mutableCommands.
 */
package app.threadlist;

import app.display.model.ButtonModel;
import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.ui.UiHelpers;
import app.ui.snackbar.SnackbarDescription;
import com.pelnono.presentation.thread.ThreadType;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import features.ThreadFlags;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import resources.ResourceProvider;
import results.ResultKtImpl;
import threads.ThreadDetails;

public final class LoadTitleCoroutine extends SuspendLambda implements Function2 {
    /**
     * This field decides the message only; threadState, not thread, is what goes to the button's
     * action.
     */
    public final ThreadDetails thread;
    public final ThreadFlags flags;
    public final ResourceProvider resources;
    public final ThreadDetails threadState;
    public final ThreadListViewModel2 viewModel;

    public LoadTitleCoroutine(ThreadListViewModel2 viewModel, ThreadDetails thread, ThreadFlags flags, ResourceProvider resources, ThreadDetails threadState, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.thread = thread;
        this.flags = flags;
        this.resources = resources;
        this.threadState = threadState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // create copies all five captured values, so each call runs on its own instance. The value
        // from invokeSuspend is dropped and Unit is returned.
        LoadTitleCoroutine coroutine = (LoadTitleCoroutine) create(scope, (Continuation) p2);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LoadTitleCoroutine q = new LoadTitleCoroutine(viewModel, thread, flags, resources, threadState, completion);
        return q;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, this rethrows it before anything is posted.
        ResultKtImpl.throwOnFailure(result);
        ThreadListViewModel2 vm = viewModel;
        // string resource ids for the snackbar message
        int messageRes = thread.threadType == ThreadType.DISCUSSION ? 2131886485 : flags.isEnabled ? 2131887520 : 2131886456;

        ResourceIdText snackbarMessage = new ResourceIdText(messageRes);
        ResourceIdText snackbarActionText = new ResourceIdText(2131887683);
        SnackbarDescription description = new SnackbarDescription(resources, vm, threadState, 2);
        ButtonModel button = new ButtonModel(snackbarActionText, description);
        ViewSnackbar payload = new ViewSnackbar( snackbarMessage, 0,  button, null, 8);
        OptInResult event = UiHelpers.asEventSection(new ThreadSnackbarEvent(payload));
        vm.mutableCommands.l(event);
        return Unit.INSTANCE;
    }
}
