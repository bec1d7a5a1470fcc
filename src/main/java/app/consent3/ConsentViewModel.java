/*
 * Builds the whole consent screen up front as one ScreenState: a top bar with a back action, and a
 * LoadedState holding the texts, images, bullets, two condition rows and a submit button. That
 * state seeds a mutable state flow. The condition and reconcile coroutines later replace it
 * through compare-and-set loops. User actions are bound by method name through Action and
 * DispatchingFunctionAdapter. An error handler is created from the factory together with two
 * ConsentCallback instances and the observe coroutines.
 */
package app.consent3;

import app.ui.model.ButtonModel;
import widgets.ButtonStyle;
import app.ui.model.CheckboxRow;
import app.ui.model.CheckboxState;
import app.ui.model.IconModel;
import app.ui.model.TopBarModel;
import app.actions.Action;
import app.coroutines.CoroutineDispatcherProvider;
import analytics.AnalyticsDispatcher;
import app.activity.ActivityWorkflow;
import app.display.model.FormattedString;
import app.display.model.ImageResource;
import app.display.model.ResourceIdText;
import app.display.model.TextModel;
import app.effect2.ErrorHandlerFactory;
import app.screenstate.ScreenState;
import app.threaddetail.callbacks.StateMapper;
import app.lorreza.DispatchingFunctionAdapter;
import androidx.appcompat.widget.A1_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.flow.StateElviTo;
import app.flow.StateFlows;

public final class ConsentViewModel extends t0_2 {
    public final AnalyticsDispatcher analytics;
    /**
     * The single source of screen state. Every coroutine in this package edits it with getValue
     * followed by compareAndSet, and retries when it loses a race.
     */
    public final StateElviTo mutableUiState;
    public final ActivityWorkflow router;
    /**
     * Holds the CoroutineDispatcherProvider passed in. ReconcileConditionsCoroutine calls getClass
     * on it but launches on DispatcherProvider.io.
     */
    public final CoroutineDispatcherProvider settingsRepository;
    /**
     * Same object as mutableUiState, so readers of uiState see each committed compareAndSet.
     */
    public final StateElviTo uiState;
    /**
     * Receives close events from ConsentCallback and ProfileCache.INSTANCE from
     * EmitCloseEventCoroutine through l; events refers to the same object.
     */
    public final V mutableEvents;
    public final V events;
    /**
     * Holds whatever ErrorHandlerFactory.createErrorHandler returns for this view model.
     */
    public final A1_2 snackbarState;


    public ConsentViewModel(k0_2 savedStateStore, CoroutineDispatcherProvider coroutineDispatcherProvider, ActivityWorkflow activityWorkflow, AnalyticsDispatcher analyticsDispatcher, ErrorHandlerFactory errorHandlerFactory) {
        this.settingsRepository = coroutineDispatcherProvider;
        this.router = activityWorkflow;
        this.analytics = analyticsDispatcher;
        // i is 0 and becomes the kind of the first ConsentCallback, the one that only touches the
        // view model.
        final int i = 0;
        Action action0 = new Action(0, this, ConsentViewModel.class, "onBackClicked", "onBackClicked()V", 0, 2);
        // i2 is 1 and selects the ConsentCallback kind that emits a close event.
        final int i2 = 1;
        // Both checkbox listeners take one boolean, per the (Z)V descriptor. They refer by name to
        // onCondition01CheckedChange and onCondition02CheckedChange.
        DispatchingFunctionAdapter condition01Listener = new DispatchingFunctionAdapter(1, this, ConsentViewModel.class, "onCondition01CheckedChange", "onCondition01CheckedChange(Z)V", 0, 14);
        DispatchingFunctionAdapter condition02Listener = new DispatchingFunctionAdapter(1, this, ConsentViewModel.class, "onCondition02CheckedChange", "onCondition02CheckedChange(Z)V", 0, 15);
        // The submit button's action refers to onSubmitClicked by name and signature.
        Action action2 = new Action(0, this, ConsentViewModel.class, "onSubmitClicked", "onSubmitClicked()V", 0, 3);
        // The content is assembled in a fixed argument order: heading, subheading, three image
        // sections, footnote, four bullets, the bullets header, two more bullets, legal title and
        // notice, a Regular row and an HtmlStringResource row each carrying a CheckboxRow, then
        // the filled submit button. Both CheckboxState values start with false as their first
        // argument.
        final ScreenState screenState = new ScreenState(new TopBarModel(new ResourceIdText(R.string.consent_title), action0, null, 12), new LoadedState(new ConsentContent(new ResourceIdText(R.string.consent_heading), new ResourceIdText(R.string.consent_subheading), new LargeImageTitleAndSubtitle(new ImageResource(R.drawable.ic_consent_shield, null, null, null, 14), new ResourceIdText(R.string.consent_top_section_item1_title), new ResourceIdText(R.string.consent_top_section_item1_body)), new LargeImageTitleAndSubtitle(new ImageResource(
                R.drawable.ic_cog_outlined, null, null, null, 14
        ), new ResourceIdText(R.string.consent_top_section_item2_title), new ResourceIdText(R.string.consent_top_section_item2_body)),
                new LargeImageTitleAndSubtitle(new ImageResource(R.drawable.ic_introspection, null, null, null, 14
                        ), new ResourceIdText(R.string.consent_top_section_item3_title), new ResourceIdText(R.string.consent_top_section_item3_body)), new ResourceIdText(R.string.consent_top_section_footnote), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet1)), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet2)), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet3)), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet4)), new ResourceIdText(R.string.consent_bottom_section_bullets_header), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet5)), new BulletAndText(new ResourceIdText(R.string.consent_bottom_section_bullet6)), new ResourceIdText(R.string.consent_legal_title), new FormattedString(R.string.consent_legal_notice, new TextModel[]{new ResourceIdText(R.string.menuproduct01)}), new Regular(new FormattedString(R.string.consent_mlca_formatted_text, new TextModel[]{new ResourceIdText(R.string.analytics_text), new ResourceIdText(R.string.analytics_text)}), new CheckboxRow(new CheckboxState(false, true, true, condition01Listener), new ResourceIdText(R.string.consent_mlca_analytics_text), new IconModel(new ImageResource(R.drawable.ic_chevron_right_bold, null, null, null, 14)), false)), new HtmlStringResource(new FormattedString(R.string.consent_sharing_formatted_text, new TextModel[]{new ResourceIdText(R.string.sharing_text2)}), new CheckboxRow(new CheckboxState(false, true, true, condition02Listener), new ResourceIdText(R.string.consent_sharing_text3), new IconModel(new ImageResource(R.drawable.ic_chevron_right_bold, null, null, null, 14)), false)), new ButtonModel(ButtonStyle.FILLED_BRAND_COLORED, new ResourceIdText(R.string.consent_submit_button_text), null, false, false, action2, 188))), 6);
        // The flow starts from the fully built screen, so uiState begins with a LoadedState view
        // state.
        this.mutableUiState = StateFlows.mutableStateFlow(screenState);
        this.uiState = this.mutableUiState;

        this.mutableEvents = new V(1);
        this.events = mutableEvents;

        // The error handler receives both ConsentCallback kinds, the state and event observers,
        // and snackbar button callbacks bound by name to onSnackbarLoginButtonClicked and
        // onSnackbarActivateButtonClicked.
        A1_2 errorHandler = ErrorHandlerFactory.createErrorHandler(errorHandlerFactory, new StateMapper(28),
                new ConsentCallback(this, i),
                new ConsentCallback(this, i2),
                new ObserveStateCoroutine(this, null),
                new ObserveEventsCoroutine(this, null),
                new DispatchingFunctionAdapter(1, this, ConsentViewModel.class, "onSnackbarLoginButtonClicked",
                        "onSnackbarLoginButtonClicked(Lcom/pelnono/analytics/model/OcularAction;)V", 0, 13),
                new Action(0, this, ConsentViewModel.class, "onSnackbarActivateButtonClicked", "onSnackbarActivateButtonClicked()V", 0, 1)
        );
        this.snackbarState = errorHandler;
    }
}
