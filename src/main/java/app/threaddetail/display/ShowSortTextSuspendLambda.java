/*
 * Coroutine body that posts a snackbar whose text depends on the thread type. invokeSuspend picks
 * a string resource from the type's ordinal, then builds a ResourceIdText, a ViewSnackbar with the
 * same icon id that ShowIconSuspendLambda uses, and a ThreadSnackbarEvent. It wraps the event with
 * UiHelpers.wrapSnackbarEvent and passes it to mutableEvents.l.
 */
package app.threaddetail.display;

import androidx.lifecycle.MutableLiveData;

import app.display.model.ResourceIdText;
import app.display.model.ViewSnackbar;
import app.effect2.ThreadSnackbarEvent;
import app.result.ResultChecks;
import app.ui.UiHelpers;
import com.pelnono.presentation.thread.ThreadType;
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowSortTextSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThreadDetailViewModel viewModel;
    public final ThreadType threadType;

    public ShowSortTextSuspendLambda(ThreadDetailViewModel threadDetailViewModel, ThreadType threadType, Continuation continuation) {
        super(2, continuation);
        this.viewModel = threadDetailViewModel;
        this.threadType = threadType;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ShowSortTextSuspendLambda create = (ShowSortTextSuspendLambda) j(continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        Continuation completion = continuation;
        // The scope argument is not kept; the copy holds the same view model and thread type.
        ShowSortTextSuspendLambda showSortTextSuspendLambda = new ShowSortTextSuspendLambda(this.viewModel, this.threadType, completion);
        return showSortTextSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int textRes;
        // The resume value is passed to ResultChecks.throwOnFailure before the text is chosen.
        ResultChecks.throwOnFailure(obj);
        MutableLiveData v = this.viewModel.mutableEvents;
        // Snackbar text resource per thread type
        int ordinal = this.threadType.ordinal();
        if (ordinal == 0) {
            textRes = 2131886723;
        } else if (ordinal == 1) {
            textRes = 2131886729;
        } else if (ordinal == 2) {
            textRes = 2131886725;
        } else if (ordinal == 3) {
            textRes = 2131886727;
        } else if (ordinal == 4) {
            // Ordinals 1 and 4 map to the same resource, so those two thread types show identical
            // text.
            textRes = 2131886729;
        } else {
            // Any ordinal above 4 ends here, so adding a sixth ThreadType constant makes this
            // lambda throw until a branch is added.
            throw new NoWhenBranchMatchedException();
        }
        v.l(UiHelpers.wrapSnackbarEvent(new ThreadSnackbarEvent(new ViewSnackbar(new ResourceIdText(textRes), 0, null, new Integer(2131165379), 6))));
        return Unit.INSTANCE;
    }
}
