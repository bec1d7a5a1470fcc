/*
 * Kotlin suspend lambda that posts a snackbar event whose message depends on the thread type.
 * invoke casts its arguments to CoroutineScope and Continuation, and create returns a new instance
 * with the same view model and type. invokeSuspend on that instance picks a string resource and
 * sets the event on the view model's mutable events, all without suspending.
 */
package app.threaddetail.display;

import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import eventmapping.CommonEventKt;
import com.pelnono.presentation.thread.ThreadType;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ThreadTypeErrorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThreadDetailViewModel viewModel;
    public final ThreadType threadType;

    public ThreadTypeErrorSuspend(final ThreadDetailViewModel threadDetailViewModel, final ThreadType threadType, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = threadDetailViewModel;
        this.threadType = threadType;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a CoroutineScope makes this cast throw.
        return ((ThreadTypeErrorSuspend)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is dropped; only the view model and the thread type are copied.
        return new ThreadTypeErrorSuspend(this.viewModel, this.threadType, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any event is posted.
        ResultKt.throwOnFailure(o);
        // message resource chosen by the thread type's ordinal
        final int ordinal = this.threadType.ordinal();
        // Ordinal 0 gives 2131886724, 1 gives 2131886730, 2 gives 2131886726, 3 gives 2131886728
        // and 4 gives 2131886730 again, so ordinals 1 and 4 share one message.
        int messageRes;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    messageRes = 2131886726;
                }
                else if (ordinal == 3) {
                    messageRes = 2131886728;
                }
                else {
                    if (ordinal != 4) {
                        // Any ordinal above 4 throws NoWhenBranchMatchedException, and no snackbar
                        // is posted.
                        throw new NoWhenBranchMatchedException();
                    }
                    messageRes = 2131886730;
                }
            }
            else {
                messageRes = 2131886730;
            }
        }
        else {
            messageRes = 2131886724;
        }
        // Unlike ShowGalleryErrorSuspend, this wraps a resource id in ResourceIdText and passes 0
        // as the second snackbar argument; the last argument, 2131165379, is the same in both.
        this.viewModel.getMutableEvents().setValue(CommonEventKt.toCommonEvent(new ThreadSnackbarEvent(new ViewSnackbar(new ResourceIdText(messageRes), 0, null, 2131165379))));
        return Unit.INSTANCE;
    }
}
