/*
 * Coroutine body that shows a simple dialog with two texts and one filled, brand-colored button,
 * and clears the snackbar in the same state write. The button runs AppIconCallback index 3, which
 * launches RefreshCoroutine in the background. Dismissing runs index 4, which takes the default
 * branch and clears both snackbar and dialog.
 */
package solrolix;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import components.ButtonConfig;
import widgets.ButtonStyle;
import components.NoSnackbar;
import components.SimpleDialogModel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.display.model.ResourceIdText;

import kotlin.jvm.functions.Function2;

import app.image.ImageTransformation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import app.screenstate.ScreenState;

public final class ShowSnackbarCoroutine extends SuspendLambda implements Function2 {
    public final SolroLixViewModel viewModel;

    public ShowSnackbarCoroutine(SolroLixViewModel solroLixViewModel, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = solroLixViewModel;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ShowSnackbarCoroutine(this.viewModel, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates a new instance and runs its body at once; with no suspension point, the
        // call finishes before returning Unit.
        ShowSnackbarCoroutine showSnackbarCoroutine = (ShowSnackbarCoroutine) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        showSnackbarCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        SolroLixViewModel solroLixViewModel = this.viewModel;
        ParcelableSnapshotMutableState<ScreenState> parcelableSnapshotMutableState = solroLixViewModel.mutableUiState;
        ScreenState screenState = (ScreenState) solroLixViewModel.uiState.getValue();
        ResourceIdText resourceIdText = new ResourceIdText(2131886415);
        ResourceIdText resourceIdText2 = new ResourceIdText(2131886414);
        // The button's label is a third resource, and its click handler is the only action this
        // dialog offers.
        ButtonConfig buttonConfig = new ButtonConfig(ButtonStyle.FILLED_BRAND_COLORED, new ResourceIdText(2131886413), null, null, false, false, new AppIconCallback(solroLixViewModel, 3), 124);
        SimpleDialogModel simpleDialogModel = new SimpleDialogModel(resourceIdText, resourceIdText2, buttonConfig, new AppIconCallback(solroLixViewModel, 4));
        screenState.getClass();
        // The copy carries NoSnackbar and the new dialog into the current screen state and
        // publishes it through mutableUiState.
        parcelableSnapshotMutableState.setValue(ScreenState.copy(screenState, null, NoSnackbar.INSTANCE, simpleDialogModel, null, 9));
        return Unit.INSTANCE;
    }
}
