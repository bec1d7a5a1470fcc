/*
 * View model that only holds its two constructor dependencies, a dispatcher provider in analytics
 * and a ConfigHolderAlt in navigator, with no behaviour of its own.
 */
package app.threadlist;

import app.coroutines.CoroutineDispatcherProvider;
import cache.ConfigHolderAlt;

public final class StateViewModel extends androidx.lifecycle.ViewModel {
    public final CoroutineDispatcherProvider analytics;
    public final ConfigHolderAlt navigator;

    public StateViewModel(CoroutineDispatcherProvider coroutineDispatcherProvider, ConfigHolderAlt configHolderAlt) {
        this.analytics = coroutineDispatcherProvider;
        this.navigator = configHolderAlt;
    }
}
