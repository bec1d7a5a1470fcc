/*
 * Coroutine step that appends the captured ScreenPostedTrigger to viewModel.loadedThreads. invoke
 * builds a fresh instance through j, carrying the same view model and trigger, then runs l, and
 * returns whatever loadedThreads.add returns rather than wi.A_2.a.
 */
package app.threadlist;

import app.image.ImageTransformation;

public final class AddToListContinuation extends Ci.j_2 implements Ji.e_2 {
    public final ThreadListViewModel viewModel;
    public final ScreenPostedTrigger trigger;

    public AddToListContinuation(ThreadListViewModel viewModel, ScreenPostedTrigger trigger, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.trigger = trigger;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((AddToListContinuation) j((Ai.e_2) obj2, (Yi.w_2) obj)).l(wi.A_2.a);
    }

    public final Ai.e_2 j(Ai.e_2 continuation, Object obj) {
        return new AddToListContinuation(this.viewModel, this.trigger, continuation);
    }

    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        // The add below runs only if this call returns; if it throws, nothing is appended.
        ImageTransformation.throwOnFailure(obj);
        return this.viewModel.loadedThreads.add(this.trigger);
    }
}
