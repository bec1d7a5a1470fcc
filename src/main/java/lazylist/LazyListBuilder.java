/*
 * Interval content for a lazy list whose intervals are filled by running the caller's callback
 * against the new builder while it is being constructed.
 */
package lazylist;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

import intervals.ButtonConfig;
import kotlin.jvm.functions.Function1;

/**
 * Collects its intervals by invoking the content callback on itself.
 */
public final class LazyListBuilder extends LazyLayoutIntervalContent {
    public boolean dirty;
    public final LazyListItemScope itemScope = new LazyListItemScope(this);
    public final ButtonConfig intervals = new ButtonConfig();

    public LazyListBuilder(Function1 callback) {
        // The callback sees an already initialised itemScope and intervals, because Java runs
        // field initialisers before the constructor body.
        callback.invoke(this);
    }

    @Override // androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
    public final ButtonConfig getIntervals() {
        // Returns the same ButtonConfig instance on every call.
        return this.intervals;
    }
}
