/*
 * View model that owns a MediatorLiveData and exposes that same object through state, so whatever
 * is set on mutableState is what observers of state see; the dispatcher provider is stored as
 * given.
 */
package app.threadlist;

import app.coroutines.CoroutineDispatcherProvider;

public final class FeedViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineDispatcherProvider analytics;
    public final androidx.lifecycle.MediatorLiveData mutableState = new androidx.lifecycle.MediatorLiveData(1);
    public final androidx.lifecycle.MediatorLiveData state;

    public FeedViewModel(CoroutineDispatcherProvider coroutineDispatcherProvider) {
        this.analytics = coroutineDispatcherProvider;
        this.state = this.mutableState;
    }
}
