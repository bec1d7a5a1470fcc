/*
 * Coroutine body that posts one snackbar event to the ThreadDetailViewModel's mutableEvents.l. The
 * message resource id given at construction is wrapped in a ResourceIdText and placed in a
 * ViewSnackbar with a fixed icon. That is wrapped as a ThreadSnackbarEvent and passed through
 * UiHelpers.wrapSnackbarEvent before posting.
 */
package app.threaddetail.display;

import app.effect2.ThreadSnackbarEvent;
import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.result.ResultChecks;
import app.ui.UiHelpers;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowIconSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailViewModel viewModel;
    /**
     * Resource id of the message text. It is not checked here, so any int reaches ResourceIdText
     * as given.
     */
    public final int messageRes;

    public ShowIconSuspendLambda(ThreadDetailViewModel threadDetailViewModel, int i, Continuation continuation) {
        super(2, continuation);
        this.viewModel = threadDetailViewModel;
        this.messageRes = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ShowIconSuspendLambda create = (ShowIconSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is dropped; the copy keeps the same view model and message id.
        ShowIconSuspendLambda showIconSuspendLambda = new ShowIconSuspendLambda(this.viewModel, this.messageRes, completion);
        return showIconSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to ResultChecks.throwOnFailure before the event is built, so
        // nothing is posted if that call throws.
        ResultChecks.throwOnFailure(obj);
        // 2131165379 is the snackbar icon drawable resource
        this.viewModel.mutableEvents.l(UiHelpers.wrapSnackbarEvent(new ThreadSnackbarEvent(new ViewSnackbar(new ResourceIdText(this.messageRes), -1, null, new Integer(2131165379), 4))));
        return Unit.INSTANCE;
    }
}
