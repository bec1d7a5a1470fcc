package evranor;

import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import snackbar.Dismiss;

/**
 * Snackbar callback whose kind is fixed at construction. EvraNorViewModel creates kinds 0 and 1.
 */
public final class ViewModelCallback implements Function0 {
    public final int kind;
    public final EvraNorViewModel viewModel;

    public ViewModelCallback(EvraNorViewModel evraNorViewModel, int i) {
        this.kind = i;
        this.viewModel = evraNorViewModel;
    }

    @Override
    public final Object invoke() {
        // kind 0 reloads, any other kind posts a dismiss event
        switch (this.kind) {
            case 0:
                this.viewModel.reload();
                return Unit.INSTANCE;
            default:
                {
                    V contentLiveData = this.viewModel.contentLiveData;
                    Dismiss dismiss = Dismiss.INSTANCE;
                    // Dismiss is sent wrapped in an AppComponent, the same event type
                    // PostEventCoroutine posts.
                    contentLiveData.l(new AppComponent(dismiss));
                    return Unit.INSTANCE;
                }
        }
    }
}
