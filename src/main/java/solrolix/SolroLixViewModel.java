/*
 * View model for selecting an app icon by manifest alias id. It holds one observable screen state,
 * which starts out as a top bar and ten placeholder icons, plus a background job for the current
 * icon selection. Selections are written to saved state so that a recreated view model restarts
 * the last one. The callbacks and coroutine bodies in this package read and write mutableUiState
 * and launch work through this view model.
 */
package solrolix;

import actions.Action;

import app.lorreza.DispatchingFunctionAdapter;

import androidx.appcompat.widget.A1_2;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import kotlin.collections.builders.ListBuilder;

import callbacks.IndexedCallback;

import app.alneria.ListUtil;

import com.facebook.appevents.i_2;
import com.pelnono.presentation.solrolix.ManifestAliasId;

import components.TopAppBarModel;

import runtime.ComposerOps;
import compose.SaverContext;

import kotlinx.coroutines.BuildersKt;
import coroutines.DispatcherProvider;
import coroutines.ResponseMapper;
import coroutines.StandardThreadItem;

import app.coroutines.CoroutineDispatcherProvider;

import app.display.model.ResourceIdText;

import app.effect2.ErrorHandlerFactory;

import flow.EventSource;
import flow.EventStream;
import flow.Flows;
import flow.StartPolicy;

import kotlinx.collections.immutable.ImmutableList;

import app.links.DelegatingHandler;

import scopes.CloseableScope;

import app.screenstate.ScreenState;

import analytics.AnalyticsDispatcher;

public final class SolroLixViewModel extends t0_2 {
    /**
     * Handle of the running selection coroutine. It is cancelled before each new one starts, so
     * only the latest selection keeps running.
     */
    public ResponseMapper job;
    public final ParcelableSnapshotMutableState<ScreenState> mutableUiState;
    public final CoroutineDispatcherProvider analytics;
    public final EventSource eventChannel;
    public final EventStream events;
    public final k0_2 savedStateHandle;
    public final DelegatingHandler repository;
    public final A1_2 snackbarController;
    /**
     * Same object as mutableUiState, assigned in the constructor. The coroutine bodies here read
     * through this field and write through the mutable one.
     */
    public final ParcelableSnapshotMutableState<ScreenState> uiState;
    public final AnalyticsDispatcher preferences;

    public SolroLixViewModel(k0_2 savedStateStore, CoroutineDispatcherProvider coroutineDispatcherProvider, DelegatingHandler delegatingHandler, AnalyticsDispatcher analyticsDispatcher, ErrorHandlerFactory errorHandlerFactory) {
        this.savedStateHandle = savedStateStore;
        this.analytics = coroutineDispatcherProvider;
        this.repository = delegatingHandler;
        this.preferences = analyticsDispatcher;
        EventSource eventSource = Flows.create(0, 7, null);
        this.eventChannel = eventSource;
        this.events = Flows.share(eventSource, n0_2.l(this), new StartPolicy());
        Action action = new Action(0, this, SolroLixViewModel.class, "onBackClicked", "onBackClicked()V", 0, 10);
        ResourceIdText resourceIdText = new ResourceIdText(2131886395);
        // The top bar title is a string resource, and its back action calls onBackClicked on this
        // view model.
        TopAppBarModel topAppBarModel = new TopAppBarModel(resourceIdText, action, null, 12);
        // Ten placeholder entries are shown until the real icons are loaded
        ListBuilder placeholders = ListUtil.createListBuilder();
        for (int i = 0; i < 10; i++) {
            placeholders.add(PlaceholderIcon.INSTANCE);
        }
        ImmutableList appIcons = i_2.Z(ListUtil.build(placeholders));
        SectionViewState sectionViewState = new SectionViewState(appIcons);
        this.mutableUiState = ComposerOps.mutableStateOf(new ScreenState(topAppBarModel, sectionViewState, 6), SaverContext.DEFAULT_POLICY);
        this.uiState = this.mutableUiState;
        // The error handler receives several callbacks. Index 0 retries the saved selection, index
        // 1 launches a reload, and StateUpdateCoroutine copies emitted screen states into
        // mutableUiState. It also gets bound references to the snackbar login and activate button
        // handlers.
        this.snackbarController = ErrorHandlerFactory.createErrorHandler(errorHandlerFactory, new IndexedCallback(1), new AppIconCallback(this, 0), new AppIconCallback(this, 1), new StateUpdateCoroutine(this, null), new ObserveStateCoroutine(this, null), new DispatchingFunctionAdapter(1, this, SolroLixViewModel.class, "onSnackbarLoginButtonClicked", "onSnackbarLoginButtonClicked(Lcom/pelnono/analytics/model/OcularAction;)V", 0, 21), new Action(0, this, SolroLixViewModel.class, "onSnackbarActivateButtonClicked", "onSnackbarActivateButtonClicked()V", 0, 9));
        // If an earlier instance stored the initialized flag, the saved alias id is selected again
        // with initialSelection true, which restores the selection after recreation.
        if (savedStateStore.a.containsKey("state:is_initialized")) {
            ManifestAliasId selectedId = (ManifestAliasId) savedStateStore.b("state:selected_manifest_alias_id");
            selectAppIcon(selectedId, true);
        }
    }

    /**
     * Starts loading for the given alias id, replacing any running selection job, then stores the
     * id and marks the state initialized. Retries and restoration read this stored id back.
     */
    public final void selectAppIcon(ManifestAliasId aliasId, boolean initialSelection) {
        StandardThreadItem job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        CloseableScope scope = n0_2.l(this);
        this.analytics.getClass();
        this.job = BuildersKt.launch(scope, DispatcherProvider.BACKGROUND, null, new SelectAppIconCoroutine(this, initialSelection, aliasId, null), 2);
        k0_2 savedStateHandle = this.savedStateHandle;
        // Saving happens after the launch, so the flag is set as soon as any selection has been
        // requested, including the restoring one.
        savedStateHandle.d(aliasId, "state:selected_manifest_alias_id");
        savedStateHandle.d(Boolean.TRUE, "state:is_initialized");
    }
}
