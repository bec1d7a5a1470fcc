/*
 * A coroutine body that checks both consent condition rows of a loaded screen. Each unchecked row
 * is rebuilt through i_2.e0 with true, and submitting is switched off. When both rows are already
 * checked, the content is marked completed, not loading and not submitting. The new state is
 * committed with a compareAndSet retry loop on the view model's mutableUiState. Only after the
 * all-checked case commits is ReconcileSnackbarCoroutine launched on DispatcherProvider.io.
 */
package app.consent3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import logging.Logger2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import coroutines.DispatcherProvider;
import androidx.lifecycle.ViewModelKt;
import app.image.ImageTransformation;
import app.screenstate.ScreenState;
import app.screenstate.ViewState;
import app.flow.StateElviTo;
import com.facebook.appevents.g_2;
import com.facebook.appevents.i_2;
import kotlin.NoWhenBranchMatchedException;
import app.templates.TopDisplayTemplateParser;
import kotlin.Unit;

public final class ReconcileConditionsCoroutine extends SuspendLambda implements Function2 {
    public final ConsentViewModel viewModel;

    public ReconcileConditionsCoroutine(ConsentViewModel viewModel, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ReconcileConditionsCoroutine) create((Continuation2) completion, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object obj) {
        return new ReconcileConditionsCoroutine(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(obj);
        // Leaves at once unless TopDisplayTemplateParser.firstValue of uiState is a LoadedState.
        // The loop still checks the view state of each snapshot it reads.
        if (!(TopDisplayTemplateParser.firstValue(viewModel.uiState) instanceof LoadedState)) {
            return Unit.INSTANCE;
        }
        StateElviTo mutableUiState = viewModel.mutableUiState;
        Object value;
        ScreenState screenState;
        boolean launchSnackbar;
        do {
            LoadedState loadedState;
            boolean allChecked;
            // Cleared on every pass, so a retry never inherits the decision made on an older
            // snapshot.
            launchSnackbar = false;
            value = mutableUiState.getValue();
            screenState = (ScreenState) value;
            ViewState viewState = screenState.viewState;
            // A view state that is not loaded leaves screenState as read. compareAndSet then
            // writes the same value back and the loop ends.
            LoadedState loadedState2 = viewState instanceof LoadedState ? (LoadedState) viewState : null;
            if (loadedState2 != null) {
                ConsentContent content = loadedState2.content;
                Logger2 logger2 = content.condition01;
                // Unchecked conditions are flagged and submitting is disabled; only when both are checked does it go on.
                if (!logger2.getSwitchRowDisplayModel().B().checked) {
                    Object htmlStringResource;
                    // Rows are handled only as HtmlStringResource or Regular; any other Logger2
                    // subclass throws NoWhenBranchMatchedException.
                    if (logger2 instanceof HtmlStringResource) {
                        g_2 switchRowDisplayModel = ((HtmlStringResource) logger2).switchRowDisplayModel;
                        htmlStringResource = HtmlStringResource.copyWithSwitchRow((HtmlStringResource) logger2, i_2.e0(switchRowDisplayModel, true));
                    } else if (logger2 instanceof Regular) {
                        g_2 switchRowDisplayModel2 = ((Regular) logger2).switchRowDisplayModel;
                        htmlStringResource = Regular.copyWithSwitchRow((Regular) logger2, i_2.e0(switchRowDisplayModel2, true));
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The new condition01 row goes into the same ConsentContent.copy position that
                    // UpdateCondition01Coroutine uses, with submit turned off.
                    loadedState = new LoadedState(ConsentContent.copy(content, (Logger2) htmlStringResource, null, null, 229375).withSubmitEnabled(false));
                    allChecked = false;
                } else {
                    loadedState = loadedState2;
                    allChecked = true;
                }
                // The check reads condition02 from the original content, but the edit starts from
                // loadedState.content, so a condition01 change made just above is kept. Example:
                // with both rows unchecked, one LoadedState results with both rows flagged and
                // submit off.
                if (!content.condition02.getSwitchRowDisplayModel().B().checked) {
                    ConsentContent updated = loadedState.content;
                    Object htmlStringResource;
                    Logger2 logger22 = updated.condition02;
                    if (logger22 instanceof HtmlStringResource) {
                        g_2 switchRowDisplayModel = ((HtmlStringResource) logger22).switchRowDisplayModel;
                        htmlStringResource = HtmlStringResource.copyWithSwitchRow((HtmlStringResource) logger22, i_2.e0(switchRowDisplayModel, true));
                    } else if (logger22 instanceof Regular) {
                        g_2 switchRowDisplayModel2 = ((Regular) logger22).switchRowDisplayModel;
                        htmlStringResource = Regular.copyWithSwitchRow((Regular) logger22, i_2.e0(switchRowDisplayModel2, true));
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    loadedState = new LoadedState(ConsentContent.copy(updated, null, (Logger2) htmlStringResource, null, 196607).withSubmitEnabled(false));
                    allChecked = false;
                }
                // True here only when condition01 was checked and the condition02 branch was
                // skipped. Example: condition01 checked and condition02 unchecked sets it true and
                // then false, so no snackbar is launched.
                if (allChecked) {
                    // Built from the original snapshot, as no row was changed on this path.
                    loadedState = loadedState2.withCompleted(true).withLoading(false).withSubmitting(false);
                    launchSnackbar = true;
                }
                screenState = screenState.withContent(loadedState);
            }
        } while (!mutableUiState.compareAndSet(value, screenState));
        // Launching after the loop means the snackbar coroutine starts at most once per run, and
        // only for a state that was committed.
        if (launchSnackbar) {
            CoroutineScope scope = n0_2.l(viewModel);
            // The dispatcher used below is the static DispatcherProvider.io; the provider field is
            // only touched here.
            viewModel.settingsRepository.getClass();
            BuildersKt.launch(scope, DispatcherProvider.io, null, new ReconcileSnackbarCoroutine(viewModel, null), 2);
        }
        return Unit.INSTANCE;
    }
}
