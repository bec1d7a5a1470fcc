/*
 * Coroutine body that passes its Failure request to the view model's facebookEvents.F and returns
 * what F gives. The Post*Suspend bodies instead send that value to stateLiveData.
 */
package app.onboarding;

import app.image.ImageTransformation;
import app.result.Failure;

public final class FetchItemSuspendLambda extends Ci.j_2 implements Ji.e_2 {

    public FetchItemSuspendLambda(OnboardingViewModel viewModel, Failure request, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
        this.request = request;
    }

    public final OnboardingViewModel viewModel;

    public final Failure request;

    @Override
    public final Object invoke(Object scope, Object completion) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;

        // The copy built by j carries the same viewModel and request. The scope is passed to j but
        // not used there.
        return ((FetchItemSuspendLambda) this.j((Ai.e_2) completion, coroutineScope)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 completion, Object value) {
        return new FetchItemSuspendLambda(viewModel, request, completion);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        com.facebook.a_2 facebookEvents1 = this.viewModel.facebookEvents;
        return facebookEvents1.F(this.request);
    }
}
