package app.threadlist;

import dispatchers.CoroutineDispatcherProvider;

public final class FeedViewModel extends androidx.lifecycle.t0_2 {
    public final CoroutineDispatcherProvider analytics;
    public final androidx.lifecycle.V mutableState = new androidx.lifecycle.V(1);
    public final androidx.lifecycle.V state;

    public FeedViewModel(CoroutineDispatcherProvider coroutineDispatcherProvider) {
        this.analytics = coroutineDispatcherProvider;
        // state is the same instance as mutableState, so whatever is posted to one is seen through
        // the other.
        this.state = this.mutableState;
    }
}
