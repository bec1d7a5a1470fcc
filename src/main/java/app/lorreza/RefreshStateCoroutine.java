/*
 * Coroutine body that replaces the content of the view model's screen state with a freshly built
 * loaded state. It uses the image url, vote type and thread type from the prompt data, with false
 * as the second argument of createLoadedState. LorreZaActions index 0 starts it. j copies the view
 * model into a new instance per continuation, and invoke runs it once.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.screenstate.ScreenState;

import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData;
import com.pelnono.presentation.bottomsheet.lorreza.VoteType;
import com.pelnono.presentation.thread.ThreadType;

public final class RefreshStateCoroutine extends SuspendLambda implements Function2 {
    public final LorreZaViewModel viewModel;

    public RefreshStateCoroutine(LorreZaViewModel lorreZaViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new RefreshStateCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RefreshStateCoroutine coroutine = (RefreshStateCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LorreZaViewModel viewModel = this.viewModel;
        MutableStateFlow uiState = viewModel.uiState;
        Object expected;
        ScreenState state;
        ThreadType threadType;
        String str;
        VoteType voteType;
        // Retries until the loaded content is swapped into the current state.
        do {
            Object value;
            // Each pass rereads the current value. If another writer changes uiState between this
            // read and compareAndSet, the swap fails and the next pass rebuilds from that newer
            // state instead of overwriting it.
            expected = value = uiState.getValue();
            state = (ScreenState) value;
            LorreZaData promptData = viewModel.promptData;
            threadType = null;
            // With null prompt data all three inputs are null. promptData is final, so every pass
            // computes the same inputs and only the base state can differ.
            str = promptData != null ? promptData.imageUrl : null;
            voteType = promptData != null ? promptData.voteType : null;
            if (promptData != null) {
                threadType = promptData.threadType;
            }
        } while (!uiState.compareAndSet(expected, state.withContent(LorreZaFactory.createLoadedState(str, false, voteType, threadType))));
        return Unit.INSTANCE;
    }
}
