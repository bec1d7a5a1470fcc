/*
 * Provides a default list state built once at class load, and a composable helper that remembers
 * and saves a LazyListState keyed by an initial index and offset.
 */
package lazylist;

import app.dispatch3.TaggedHolder;
import collections.NoIntervals;
import coroutinecontext.CoroutineDispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.compose.foundation.gestures.Orientation;
import kotlin.jvm.functions.Function0;
import policy.ScrollPolicy;
import androidx.compose.runtime.Composer;
import runtime.EmptyMarker;
import app.submission2.CursorQueries;

public abstract class LazyListDefaults {
    public static final ProfileRequest DefaultState;

    static {
        ScrollPolicy scrollPolicy = new ScrollPolicy(1);
        NoIntervals noIntervals = NoIntervals.instance;
        Orientation orientation = Orientation.Vertical;
        BuildersKt.createScope(CoroutineDispatchers.empty);
        DefaultState = new ProfileRequest(null, 0, false, 0.0f, scrollPolicy, false, 0, DateInputController.DEFAULT, noIntervals, 0, 0, 0, orientation, 0, 0);
    }

    /**
     * Bits of the mask i3 reset omitted arguments to 0: bit 1 resets i and bit 2 resets i2. For
     * example, i3 = 3 resets both.
     */
    public static final LazyListState rememberState(int i, int i2, Composer composer, int i3) {
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        Object[] objArr = new Object[0];
        TaggedHolder saver = LazyListState.saver;
        boolean changed = composer.changed(i) | composer.changed(i2);
        Object remembered = composer.rememberedValue();
        // The factory is rebuilt only when either input changed or nothing has been remembered
        // yet. Otherwise the same Function0 instance is reused across recompositions.
        if (changed || remembered == EmptyMarker.instance) {
            remembered = new LazyListStateFactory(i, i2);
            composer.updateRememberedValue(remembered);
        }
        // Passes an empty inputs array, the state's saver and the remembered factory as the
        // initialiser to rememberSaveable.
        return (LazyListState) CursorQueries.rememberSaveable(objArr, saver, (Function0) remembered, composer, 0, 4);
    }
}
