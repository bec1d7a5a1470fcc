/*
 * Coroutine body that turns a chosen VoteType into a VoteAction holding that type and the view
 * model's prompt data, then hands it to events.l. The view model and the vote type are captured
 * when the object is built. j copies them for a new continuation, and invoke runs the copy once
 * with Unit.
 */
package app.lorreza;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData;
import com.pelnono.presentation.bottomsheet.lorreza.VoteType;

public final class EmitVotedCoroutine extends SuspendLambda implements Function2 {
    public final LorreZaViewModel viewModel;
    public final VoteType voteType;

    public EmitVotedCoroutine(LorreZaViewModel lorreZaViewModel, VoteType voteType, Continuation continuation) {
        super(2, continuation);
        this.viewModel = lorreZaViewModel;
        this.voteType = voteType;
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        return new EmitVotedCoroutine(this.viewModel, this.voteType, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        EmitVotedCoroutine coroutine = (EmitVotedCoroutine) j((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LorreZaViewModel viewModel = this.viewModel;
        LorreZaData promptData = viewModel.promptData;
        // promptData comes from the saved-state handle and can be null. In that case no VoteAction
        // is made, the chosen vote is dropped, and nothing reaches events.
        if (promptData != null) {
            VoteAction voteAction = new VoteAction(this.voteType, promptData);
            viewModel.events.l(voteAction);
        }
        return Unit.INSTANCE;
    }
}
