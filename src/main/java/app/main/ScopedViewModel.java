package app.main;

import app.coroutines.CoroutineDispatcherProvider;

/**
 * Holds a single liveState object and exposes it under two names. refresh() launches work in the
 * scope tied to this view model's lifetime.
 */
public final class ScopedViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineDispatcherProvider source;
    public final androidx.lifecycle.MediatorLiveData liveState;
    public final androidx.lifecycle.MediatorLiveData liveStateView;

    public ScopedViewModel(CoroutineDispatcherProvider source) {
        this.source = source;
        liveState = new androidx.lifecycle.MediatorLiveData(1);
        // This is the same instance, not a copy, so a value set on liveState is seen through
        // liveStateView.
        liveStateView = liveState;
    }

    public final void refresh() {
        m2.a_2 scope = androidx.lifecycle.ViewModelKt.l(this);
        fj.e_2 ioDispatcher = Yi.J_2.a;
        // ProfileAccessRequest gets this view model as its owner, so the launched work can use the
        // fields above.
        Yi.z_2.w(scope, dj.l.a, null, new ProfileAccessRequest(this, null), 2);
    }
}
