/*
 * A no-argument callback whose behaviour is picked by kind; ConsentViewModel hands a kind 0 and a
 * kind 1 instance to its error handler.
 */
package app.consent3;

import functions.Function0Callback;
import androidx.lifecycle.MediatorLiveData;
import app.effect2.CloseEffect;
import kotlin.Unit;

public final class ConsentCallback implements Function0Callback {
    public final ConsentViewModel viewModel;
    public final int kind;

    public ConsentCallback(ConsentViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Kind 0 only touches the view model and returns Unit. Every other kind, such as 1, passes
        // a ConsentEvent wrapping CloseEffect.INSTANCE to the view model's mutableEvents through
        // l.
        switch (kind) {
            case 0:
                viewModel.getClass();
                return Unit.INSTANCE;
            default:
                V events = viewModel.mutableEvents;
                CloseEffect instance = CloseEffect.INSTANCE;
                events.l(new ConsentEvent(instance));
                return Unit.INSTANCE;
        }
    }
}
