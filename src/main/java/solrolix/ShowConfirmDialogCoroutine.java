/*
 * Coroutine body that opens a dialog, given a dialog host, whose confirm action calls the view
 * model's onAppIconChangeConfirmed. It replaces any snackbar with NoSnackbar and installs the
 * dialog in the same state write, so the two never show together.
 */
package solrolix;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.lorreza.DispatchingFunctionAdapter;

import callbacks.IndexedCallback;

import components.ActionModel;
import components.DialogModel;
import components.NoSnackbar;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import app.display.model.ResourceIdText;

import kotlin.jvm.functions.Function2;

import app.image.ImageTransformation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import app.screenstate.ScreenState;

public final class ShowConfirmDialogCoroutine extends SuspendLambda implements Function2 {
    public final DialogHost host;
    public final SolroLixViewModel viewModel;

    public ShowConfirmDialogCoroutine(SolroLixViewModel solroLixViewModel, DialogHost dialogHost, Continuation2 continuation2) {
        super(2, continuation2);
        this.viewModel = solroLixViewModel;
        this.host = dialogHost;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new ShowConfirmDialogCoroutine(this.viewModel, this.host, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Like the other coroutine bodies in this package, invoke makes a new instance and runs it
        // straight through, since the body has no suspension point.
        ShowConfirmDialogCoroutine showConfirmDialogCoroutine = (ShowConfirmDialogCoroutine) create((Continuation2) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        showConfirmDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        SolroLixViewModel solroLixViewModel = this.viewModel;
        ParcelableSnapshotMutableState<ScreenState> parcelableSnapshotMutableState = solroLixViewModel.mutableUiState;
        ScreenState screenState = (ScreenState) solroLixViewModel.uiState.getValue();
        // The first two texts go into the DialogModel directly; the third labels the confirm
        // action.
        ResourceIdText resourceIdText = new ResourceIdText(2131886398);
        ResourceIdText resourceIdText2 = new ResourceIdText(2131886397);
        ResourceIdText resourceIdText3 = new ResourceIdText(2131886396);
        SolroLixViewModel solroLixViewModel2 = this.viewModel;
        // The confirm action calls onAppIconChangeConfirmed on the view model; its recorded
        // signature takes one DataHolder and returns void.
        DispatchingFunctionAdapter dispatchingFunctionAdapter = new DispatchingFunctionAdapter(1, solroLixViewModel2, SolroLixViewModel.class, "onAppIconChangeConfirmed", "onAppIconChangeConfirmed(Lcom/pelnono/presentation/solrolix/SolroLixItemDisplayModel$Icon$DataHolder;)V", 0, 22);
        ActionModel actionModel2 = new ActionModel(resourceIdText3, dispatchingFunctionAdapter);
        ResourceIdText resourceIdText4 = new ResourceIdText(2131886470);
        // The second action pairs another text with IndexedCallback(2). Dismissing the dialog runs
        // AppIconCallback index 2, which clears both the snackbar and the dialog.
        IndexedCallback callback = new IndexedCallback(2);
        DialogModel dialogModel2 = new DialogModel(resourceIdText, resourceIdText2, this.host, actionModel2, new ActionModel(resourceIdText4, callback), new AppIconCallback(solroLixViewModel, 2));
        screenState.getClass();
        // Sets NoSnackbar and the new dialog in a copy of the current state, written back in one
        // step.
        parcelableSnapshotMutableState.setValue(ScreenState.copy(screenState, null, NoSnackbar.INSTANCE, dialogModel2, null, 9));
        return Unit.INSTANCE;
    }
}
