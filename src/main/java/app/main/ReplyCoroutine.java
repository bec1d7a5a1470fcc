/*
 * Coroutine body that posts the chosen reply target, and whether it is a reply, to the view
 * model's liveState. It wraps them in an UpdateReplyTo and passes it to liveState's l method.
 * invoke copies the body through create and runs it at once.
 */
package app.main;

import app.image.ImageTransformation;
import com.pelnono.presentation.threaddetail.ReplyTo;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReplyCoroutine extends SuspendLambda implements Function2 {
    public final boolean isReply;
    public final ReplyTo replyTo;
    public final ScopedViewModel viewModel;

    /**
     * The boolean z becomes isReply. Constructor order is view model, flag, target, continuation.
     */
    public ReplyCoroutine(ScopedViewModel viewModel, boolean z, ReplyTo replyTo, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.isReply = z;
        this.replyTo = replyTo;
    }

    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ReplyCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Copies all three captured values, so a rerun posts the same target and flag.
        return new ReplyCoroutine(this.viewModel, this.isReply, this.replyTo, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // UpdateReplyTo takes the target first and the flag second, the reverse of this
        // constructor's order.
        this.viewModel.liveState.l(new UpdateReplyTo(this.replyTo, this.isReply));
        return Unit.INSTANCE;
    }
}
