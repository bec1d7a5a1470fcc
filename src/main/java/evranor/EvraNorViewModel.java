/*
 * View model for the screen whose state lives in a flow seeded with a ScreenState wrapping
 * LoadingContent. Work runs as coroutines on the static background dispatcher. reload, refreshData
 * and launchScoped launch in the scope obtained for this view model, while onCleared launches
 * ClearedCoroutine in the injected scope. Only reload keeps its job, so a later reload cancels the
 * earlier one. The constructor builds the snackbar host with callbacks that lead back here; for
 * example, ViewModelCallback kind 0 calls reload.
 */
package evranor;

import actions.Action;
import app.adapter4.ObjectAdapter;
import app.adapter4.PathDataHolder;
import analytics.AnalyticsDispatcher;
import androidx.appcompat.widget.A1_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import app.dispatch3.MultiTypeHandler;
import app.dispatch3.SyncAuthCallback;
import coroutines.CancellableJob;
import coroutines.CoroutineDispatchers;
import coroutines.CoroutineLaunchers;
import kotlinx.coroutines.CoroutineScope;
import coroutines.LaunchedJob;
import app.coroutines.CoroutineDispatcherProvider;
import flows.MutableValueFlow;
import flows.StateFlows;
import app.lorreza.DispatchingFunctionAdapter;
import adapter.UniqueIdProvider;
import lambdas.IndexedLambda;
import scheduling.BackgroundDispatcher;
import scopes.ClosableScope;
import screencontent.LoadingMarker;
import session.SessionManager;
import snackbar.SnackbarDelegateFactory;
import app.screenstate.ScreenState;
import app.core3.Worker;

public final class EvraNorViewModel extends ViewModel {
    /**
     * Holds the job of the latest reload only; it stays null until reload first runs.
     */
    public LaunchedJob pendingJob;
    /**
     * Injected scope, used only by onCleared.
     */
    public final CoroutineScope scope;
    public final CoroutineDispatcherProvider dispatchers;
    public final SyncAuthCallback preferences;
    public final MultiTypeHandler cache;
    public final ObjectAdapter objectAdapter;
    public final PathDataHolder pathDataHolder;
    public final SessionManager sessionManager;
    public final AnalyticsDispatcher analytics;
    public final UniqueIdProvider settings;
    public final Worker resources;
    public final W_2 eventLiveData;
    /**
     * Shared screen state. ClearErrorCoroutine and UpdateStateCoroutine replace it by
     * compare-and-set in a retry loop, so writers must build each new value from the one they
     * read.
     */
    public final MutableValueFlow uiState;
    /**
     * The same flow object as uiState, not a copy.
     */
    public final MutableValueFlow uiStateFlow;
    /**
     * PostEventCoroutine, PostDismissCoroutine and ViewModelCallback kind 1 hand their events to
     * this object through l.
     */
    public final V contentLiveData;
    /**
     * The same instance as contentLiveData.
     */
    public final V contentLiveDataView;
    public final String trackingInformation;
    public final A1_2 snackbarHost;

    public EvraNorViewModel(SavedStateHandle savedStateHandle, CoroutineScope coroutineScope, CoroutineDispatcherProvider coroutineDispatcherProvider, SyncAuthCallback syncAuthCallback, MultiTypeHandler multiTypeHandler, ObjectAdapter objectAdapter, PathDataHolder pathDataHolder, SessionManager sessionManager, AnalyticsDispatcher analyticsDispatcher, UniqueIdProvider uniqueIdProvider, Worker worker, SnackbarDelegateFactory snackbarDelegateFactory) {
        this.scope = coroutineScope;
        this.dispatchers = coroutineDispatcherProvider;
        this.preferences = syncAuthCallback;
        this.cache = multiTypeHandler;
        this.objectAdapter = objectAdapter;
        this.pathDataHolder = pathDataHolder;
        this.sessionManager = sessionManager;
        this.analytics = analyticsDispatcher;
        this.settings = uniqueIdProvider;
        this.resources = worker;
        this.eventLiveData = new W_2();
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        LoadingContent loadingContent = new LoadingContent();
        // The first state wraps a new LoadingContent, so observers see loading before any data
        // arrives.
        this.uiState = StateFlows.create(new ScreenState(null, loadingContent, 7));
        this.uiStateFlow = this.uiState;
        this.contentLiveData = new V(1);
        this.contentLiveDataView = this.contentLiveData;
        // Read once at construction and cast to String, so a stored value of another type fails
        // here with ClassCastException.
        this.trackingInformation = (String) savedStateHandle.b("state:extra_tracking_information");
        // The host is built once and its callbacks hold this view model. ViewModelCallback kind 0
        // calls reload, kind 1 posts an AppComponent that wraps Dismiss, and the two method
        // references name onSnackbarLoginButtonClicked and onSnackbarActivateButtonClicked.
        this.snackbarHost = SnackbarDelegateFactory.create(snackbarDelegateFactory, new IndexedLambda(4),
                new ViewModelCallback(this, 0), new ViewModelCallback(this, 1),
                new ErrorRetryCoroutine(this, null), new ErrorClickCoroutine(this, null),
                new DispatchingFunctionAdapter(1, this, EvraNorViewModel.class, "onSnackbarLoginButtonClicked",
                        "onSnackbarLoginButtonClicked(Lcom/pelnono/analytics/model/OcularAction;)V", 0, 27),
                new Action(0, this, EvraNorViewModel.class, "onSnackbarActivateButtonClicked",
                        "onSnackbarActivateButtonClicked()V", 0, 12));
    }

    /**
     * Static entry that starts ScopedCoroutine on the background dispatcher and keeps no job
     * handle, so it is neither tracked nor cancelled by reload.
     */
    public static final void launchScoped(EvraNorViewModel viewModel) {
        ClosableScope viewModelScope = n0_2.l(viewModel);
        viewModel.dispatchers.getClass();
        CoroutineLaunchers.launch(viewModelScope, CoroutineDispatchers.background, null, new ScopedCoroutine(viewModel, null), 2);
    }

    @Override
    public final void onCleared() {
        // getClass only dereferences dispatchers, so a null provider throws before anything is
        // launched; the dispatcher itself comes from the static field.
        dispatchers.getClass();
        BackgroundDispatcher dispatcher = CoroutineDispatchers.background;
        ClearedCoroutine clearedCoroutine = new ClearedCoroutine(this, null);
        // runs on the outer scope because the view model scope is already cancelled here
        CoroutineLaunchers.launch(scope, dispatcher, null, clearedCoroutine, 2);
    }

    public final void reload() {
        // cancel a reload that is still running before starting a new one
        CancellableJob job = this.pendingJob;
        if (job != null) {
            job.cancel(null);
        }
        ClosableScope viewModelScope = n0_2.l(this);
        dispatchers.getClass();
        // The new job is stored so the next reload can cancel it. Because the cancel happens
        // before this launch, at most one ReloadCoroutine started here runs at a time.
        this.pendingJob = CoroutineLaunchers.launch(viewModelScope, CoroutineDispatchers.background, null, new ReloadCoroutine(this, null), 2);
    }

    /**
     * Unlike reload, this keeps no job and cancels nothing, so repeated calls can overlap.
     */
    public final void refreshData() {
        ClosableScope viewModelScope = n0_2.l(this);
        dispatchers.getClass();
        CoroutineLaunchers.launch(viewModelScope, CoroutineDispatchers.background, null, new RefreshDataCoroutine(this, null), 2);
    }
}
