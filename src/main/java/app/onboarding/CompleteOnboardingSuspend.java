/*
 * Coroutine body that runs a fresh copy bound to the same view model once. That run sends a new
 * DisplayConfirmationDialogCommand to the view model's stateLiveData.
 */
package app.onboarding;

import app.display.model.DisplayConfirmationDialogCommand;
import app.image.ImageTransformation;

import androidx.lifecycle.MediatorLiveData;

public final class CompleteOnboardingSuspend extends Ci.j_2 implements Ji.e_2 {

    public final OnboardingViewModel viewModel;

    public CompleteOnboardingSuspend(OnboardingViewModel viewModel, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object result) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;

        // j ignores its second argument and copies only viewModel, so each invoke starts from a
        // clean instance. Whatever l returns is discarded and unit is returned instead.
        CompleteOnboardingSuspend continuation = (CompleteOnboardingSuspend) this.j((Ai.e_2) result, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        continuation.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation, Object result) {
        return new CompleteOnboardingSuspend(this.viewModel, continuation);
    }

    @Override
    public final Object l(Object result) {
        Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        V stateLiveData = this.viewModel.stateLiveData;
        DisplayConfirmationDialogCommand command = new DisplayConfirmationDialogCommand();
        stateLiveData.l(command);

        return wi.A_2.a;
    }
}
