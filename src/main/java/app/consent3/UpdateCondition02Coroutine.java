/*
 * The counterpart of UpdateCondition01Coroutine for the condition02 row. It applies the checked
 * value to that row, recomputes whether both rows are checked, and sets submit enabled to match.
 * All work happens in a compareAndSet retry loop on mutableUiState, so a condition01 change
 * committed meanwhile is read again before the write. Nothing changes unless the screen is loaded.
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

public final class UpdateCondition02Coroutine extends SuspendLambda implements Function2 {
    public final ConsentViewModel viewModel;
    /**
     * New checked value for condition02, carried into each instance made by create.
     */
    public final boolean checked;

    public UpdateCondition02Coroutine(ConsentViewModel viewModel, boolean checked, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((UpdateCondition02Coroutine) create((Continuation2) completion, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object obj) {
        return new UpdateCondition02Coroutine(viewModel, checked, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        // Early return when TopDisplayTemplateParser.firstValue of uiState is not a LoadedState.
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
            // A non-loaded snapshot leaves screenState unchanged, and the same value is written
            // back.
            LoadedState loadedState = viewState instanceof LoadedState ? (LoadedState) viewState : null;
            if (loadedState != null) {
                ConsentContent content = loadedState.content;
                Logger2 logger2 = content.condition02;
                Logger2 newLogger2;
                if (logger2 instanceof HtmlStringResource) {
                    g_2 switchRowDisplayModel = ((HtmlStringResource) logger2).switchRowDisplayModel;
                    // The row gets the checked value through f0. e0 receives false when checked,
                    // or i_2.H of the original row when unchecked, so an unchecked row keeps what
                    // H reports for it.
                    g_2 withChecked = i_2.f0(switchRowDisplayModel, checked);
                    newLogger2 = HtmlStringResource.copyWithSwitchRow((HtmlStringResource) logger2, i_2.e0(withChecked, checked ? false : i_2.H(switchRowDisplayModel)));
                } else {
                    if (!(logger2 instanceof Regular)) {
                        // Other Logger2 subclasses end in NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    }
                    g_2 switchRowDisplayModel2 = ((Regular) logger2).switchRowDisplayModel;
                    g_2 withChecked2 = i_2.f0(switchRowDisplayModel2, checked);
                    newLogger2 = Regular.copyWithSwitchRow((Regular) logger2, i_2.e0(withChecked2, checked ? false : i_2.H(switchRowDisplayModel2)));
                }
                // The new row goes into condition02 of the copy, through the ConsentContent.copy
                // position that is separate from condition01's. Both rows are then read from this
                // copy.
                ConsentContent copy = ConsentContent.copy(content, null, newLogger2, null, 196607);
                // Example: unchecking condition02 gives false whatever condition01 holds, which
                // disables submit.
                if (copy.condition01.getSwitchRowDisplayModel().B().checked && copy.condition02.getSwitchRowDisplayModel().B().checked) {
                    bothChecked = true;
                } else {
                    bothChecked = false;
                }
                // Submit is enabled only while both rows are checked.
                copy = copy.withSubmitEnabled(bothChecked);
                screenState = screenState.withContent(new LoadedState(copy));
            }
        } while (!mutableUiState.compareAndSet(value, screenState));
        return Unit.INSTANCE;
    }
}
