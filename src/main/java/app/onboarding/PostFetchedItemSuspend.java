/*
 * Coroutine body that converts its Failure through the view model's facebookEvents.F, sends the
 * outcome to stateLiveData and returns unit. invoke runs a fresh copy built by j, which carries
 * over viewModel and failure.
 */
package app.onboarding;

import app.image.ImageTransformation;
import app.result.Failure;

import androidx.lifecycle.MediatorLiveData;

public final class PostFetchedItemSuspend extends Ci.j_2 implements Ji.e_2 {

    public PostFetchedItemSuspend(OnboardingViewModel viewModel, Failure failure, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.failure = failure;
    }

    public final OnboardingViewModel viewModel;

    public final Failure failure;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;

        PostFetchedItemSuspend continuation2 = (PostFetchedItemSuspend) this.j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        continuation2.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object result) {
        return new PostFetchedItemSuspend(this.viewModel, this.failure, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        V stateLiveData = this.viewModel.stateLiveData;
        OnboardingViewModel onboardingViewModel = this.viewModel;
        // F is called each time l runs, not when the object is built, so every run computes and
        // sends a separate value.
        stateLiveData.l(onboardingViewModel.facebookEvents.F(this.failure));

        return wi.A_2.a;
    }
}
