/*
 * Applies a checked value to the condition01 row of a loaded consent screen, then sets whether
 * submit is enabled from both rows. The row is rebuilt through i_2.f0 and i_2.e0 and placed into a
 * copied ConsentContent. This runs inside a compareAndSet retry loop on the view model's
 * mutableUiState, so a concurrent condition02 update is read again rather than lost. Screens that
 * are not loaded are left as they are.
 */
package app.consent3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import logging.Logger2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.image.ImageTransformation;
import app.screenstate.ScreenState;
import app.screenstate.ViewState;
import app.flow.StateElviTo;
import com.facebook.appevents.g_2;
import com.facebook.appevents.i_2;
import kotlin.NoWhenBranchMatchedException;
import app.templates.TopDisplayTemplateParser;
import kotlin.Unit;

public final class UpdateCondition01Coroutine extends SuspendLambda implements Function2 {
    public final ConsentViewModel viewModel;
    /**
     * The value the user set, copied into each instance made by create.
     */
    public final boolean checked;


    public UpdateCondition01Coroutine(ConsentViewModel cVM, boolean checked, Continuation2 completion) {
        super(2, completion);
        this.viewModel = cVM;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object viewModelScope, Object completion) {
        return ((UpdateCondition01Coroutine) create((Continuation2) completion, (CoroutineScope) viewModelScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object obj) {
        return new UpdateCondition01Coroutine(viewModel, checked, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        // Returns without touching state unless TopDisplayTemplateParser.firstValue of uiState is
        // a LoadedState.
        if (!(TopDisplayTemplateParser.firstValue(viewModel.uiState) instanceof LoadedState)) {
            return Unit.INSTANCE;
        }
        StateElviTo mutableUiState = viewModel.mutableUiState;
        Object value;
        ScreenState screenState;
        do {
            boolean bothChecked;
            value = mutableUiState.getValue();
            screenState = (ScreenState) value;
            ViewState viewState = screenState.viewState;
            // If the current snapshot is not loaded, screenState stays the value read, and
            // compareAndSet stores it back unchanged.
            LoadedState loadedState = viewState instanceof LoadedState ? (LoadedState) viewState : null;
            if (loadedState != null) {
                ConsentContent current = loadedState.content;
                Logger2 condition01 = current.condition01;
                Logger2 logger2CopyWithSwitchRow;
                if (condition01 instanceof HtmlStringResource) {
                    g_2 switchRowDisplayModel = ((HtmlStringResource) condition01).switchRowDisplayModel;
                    // f0 applies the new checked value. e0 then gets false when checked, and
                    // otherwise i_2.H of the row before the change. ReconcileConditionsCoroutine
                    // instead passes true to e0 for unchecked rows.
                    g_2 checkedSwitchRowDisplayModel = i_2.f0(switchRowDisplayModel, checked);
                    logger2CopyWithSwitchRow = HtmlStringResource.copyWithSwitchRow((HtmlStringResource) condition01, i_2.e0(checkedSwitchRowDisplayModel, checked ? false : i_2.H(switchRowDisplayModel)));
                } else {
                    if (!(condition01 instanceof Regular)) {
                        // Only HtmlStringResource and Regular rows are handled; anything else
                        // throws NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    }
                    g_2 switchRowDisplayModel2 = ((Regular) condition01).switchRowDisplayModel;
                    g_2 checkedSwitchRowDisplayModel2 = i_2.f0(switchRowDisplayModel2, checked);
                    logger2CopyWithSwitchRow = Regular.copyWithSwitchRow((Regular) condition01, i_2.e0(checkedSwitchRowDisplayModel2, checked ? false : i_2.H(switchRowDisplayModel2)));
                }
                // The copy carries the new row as condition01, and both checks below read from
                // this copy.
                ConsentContent updated = ConsentContent.copy(current, logger2CopyWithSwitchRow, null, null, 229375);
                // Example: checking condition01 while condition02 is unchecked gives false, so
                // submit stays disabled. Checking it while condition02 is checked gives true.
                if (updated.condition01.getSwitchRowDisplayModel().B().checked && updated.condition02.getSwitchRowDisplayModel().B().checked) {
                    bothChecked = true;
                } else {
                    bothChecked = false;
                }
                // Submit is enabled only while both rows are checked.
                updated = updated.withSubmitEnabled(bothChecked);
                screenState = screenState.withContent(new LoadedState(updated));
            }
        } while (!mutableUiState.compareAndSet(value, screenState));
        return Unit.INSTANCE;
    }
}
