/*
 * View model for onboarding that wires its live data in the constructor and starts the initial
 * load straight away. pendingSource is registered with resultLiveData through a ValueForwarder,
 * which hands each value to resultLiveData.i. d undoes that registration and detaches
 * eventHolder's observer. reload stops the previous load job, then launches ReloadSuspend and a
 * DraraLixFragment reading eventHolder.liveData. runOnIo runs a SessionRequest on Yi.J_2.a for a
 * caller's coroutine.
 */
package app.onboarding;

import app.account.AccountRepository;
import analytics.AnalyticsDispatcher;
import app.dispatch3.MultiTypeHandler;
import app.coroutines.CoroutineDispatcherProvider;
import app.events.EventHolder;
import app.injection.MultiDelegate;
import app.observers.ValueObserver;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.h_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import lorlaza.LorlazaLoader;

public final class OnboardingViewModel extends t0_2 {

    public final CoroutineDispatcherProvider useCase;

    public final EventHolder eventHolder;
    public final AccountRepository accountRepository;
    public final MultiTypeHandler settings;
    public final LorlazaLoader analytics;
    public final Navigator navigator;
    public final com.facebook.f_2 facebookSession;
    public final com.facebook.a_2 facebookEvents;
    public final MultiDelegate tracker;
    public final AnalyticsDispatcher resourceProvider;
    public final String trackingInformation;
    public final W_2 completedEvent;
    public final V stateLiveData;

    /**
     * Keep the same instance. d removes whatever this field holds at that moment, which must be
     * the source the constructor registered.
     */
    public W_2 pendingSource;
    public final V resultLiveData;
    /**
     * uiState is the same object as resultLiveData, and actionState the same as actionLiveData, so
     * each pair always shows identical values.
     */
    public final V uiState;
    public final V actionLiveData;
    public final V actionState;
    /**
     * Set only by reload, so it stays null until the first reload and never refers to the initial
     * load started in the constructor.
     */
    public Yi.q0_2 loadJob;

    public OnboardingViewModel(k0_2 savedStateHandle, CoroutineDispatcherProvider useCase, EventHolder eventHolder, AccountRepository accountRepository,
                               MultiTypeHandler settings, LorlazaLoader analytics, Navigator navigator,
                               com.facebook.f_2 facebookSession, com.facebook.a_2 facebookEvents, MultiDelegate tracker,
                               AnalyticsDispatcher resourceProvider) {
        super();

        this.useCase = useCase;
        this.eventHolder = eventHolder;
        this.accountRepository = accountRepository;
        this.settings = settings;
        this.analytics = analytics;
        this.navigator = navigator;
        this.facebookSession = facebookSession;
        this.facebookEvents = facebookEvents;
        this.tracker = tracker;
        this.resourceProvider = resourceProvider;
        this.trackingInformation = (String) savedStateHandle.b("state:extra_tracking_information");
        this.completedEvent = new W_2();
        this.stateLiveData = new V(1);
        this.pendingSource = new W_2();
        V liveDataResult = new V(0);
        ValueForwarder valueForwarder = new ValueForwarder(liveDataResult, 0);
        // The forwarder is built with kind 0 and wrapped in a ValueObserver with 14. The m call
        // ties it to pendingSource, and the n(pendingSource) call in d is its counterpart.
        liveDataResult.m(this.pendingSource, new ValueObserver(valueForwarder, 14));

        this.resultLiveData = liveDataResult;
        this.uiState = this.resultLiveData;
        V actionLiveData = new V(1);
        this.actionLiveData = actionLiveData;
        this.actionState = actionLiveData;
        m2.a_2 scope = n0_2.l(this);
        // The initial load starts as soon as the view model exists, on Yi.J_2.a, and its job is
        // not kept.
        Yi.z_2.w(scope, Yi.J_2.a, null, new InitialLoadSuspend(this, null), 2);
    }

    public static final Object runOnIo(OnboardingViewModel viewModel, Ci.j_2 continuation) {
        CoroutineDispatcherProvider coroutineDispatcherProvider = viewModel.useCase;
        coroutineDispatcherProvider.getClass();
        SessionRequest sessionRequest = new SessionRequest(viewModel, null);

        // The caller's continuation is passed through, and the value Yi.z_2.I returns is handed
        // back unchanged.
        return Yi.z_2.I(Yi.J_2.a, sessionRequest, continuation);
    }

    @Override
    public final void d() {
        EventHolder eventHolder = this.eventHolder;
        h_2 obsr = (h_2) eventHolder.observer;

        if (obsr != null) {
            V liveData = (V) eventHolder.liveData;
            liveData.n(obsr);
        }
        V resultLiveData2 = this.resultLiveData;
        W_2 pendingSource = this.pendingSource;

        resultLiveData2.n(pendingSource);
    }

    public final void reload() {
        // cancel a load that is still running before starting a new one
        Yi.j0 job = loadJob;

        if (job != null) {
            job.g(null);
        }
        m2.a_2 scope = n0_2.l(this);
        CoroutineDispatcherProvider coroutineDispatcherProvider = this.useCase;
        coroutineDispatcherProvider.getClass();

        // Only this job is stored in loadJob, so it is the one the next reload stops. The
        // DraraLixFragment launch below is not tracked.
        loadJob = Yi.z_2.w(scope, Yi.J_2.a, null, new ReloadSuspend(this, null), 2);

        V eventHolderLiveData = (V) eventHolder.liveData;
        m2.a_2 completeScope = n0_2.l(this);
        CoroutineDispatcherProvider coroutineDispatcherProvider2 = this.useCase;
        coroutineDispatcherProvider2.getClass();

        DraraLixFragment draraLixFragment = new DraraLixFragment(this, eventHolderLiveData, null);

        Yi.z_2.w(completeScope, dj.l.a, null, draraLixFragment, 2);
    }
}
