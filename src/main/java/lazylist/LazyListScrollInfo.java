/*
 * Adapts a LazyListState to LazyScrollSource. The viewport and padding come from the state's
 * latest layout info. Scroll offsets are estimated from the first visible index and its offset,
 * and scrollToItem runs a suspending scroll on the state with default input.
 */
package lazylist;

import app.effect.InputType;
import app.dispatch3.TaggedHolder;
import androidx.compose.foundation.gestures.Orientation;
import lazylayout.LazyScrollSource;
import lazylayout.ScrollContinuation;
import layout.LayoutNode;
import semantics.Bounds;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.templates.TopDisplayTemplateParser;

/** Implementation of [LazyScrollSource] for LazyListState. */
public final class LazyListScrollInfo implements LazyScrollSource {
    public final LazyListState state;

    public LazyListScrollInfo(LazyListState lazyListState) {
        this.state = lazyListState;
    }

    @Override // lazylayout.LazyScrollSource
    public final int getViewport() {
        LazyListState lazyListState = this.state;
        // Vertical lists take the low 32 bits of the packed (width, height) value, and other
        // orientations take the high 32 bits.
        if (lazyListState.layoutInfo().orientation == Orientation.Vertical) {
            LayoutNode layoutNode = lazyListState.layoutInfo().measureResult;
            return (int) (TopDisplayTemplateParser.packSize(layoutNode.getWidth(), layoutNode.getHeight()) & 4294967295L);
        }
        LayoutNode layoutNode2 = lazyListState.layoutInfo().measureResult;
        return (int) (TopDisplayTemplateParser.packSize(layoutNode2.getWidth(), layoutNode2.getHeight()) >> 32);
    }

    @Override // lazylayout.LazyScrollSource
    public final float getScrollOffset() {
        LazyListState lazyListState = this.state;
        // Estimates the offset by treating every item as 500 units long. For example, index 3 with
        // offset 40 gives 1540.
        return lazyListState.scrollPosition.index.getIntValue() * 500 + lazyListState.scrollPosition.scrollOffset.getIntValue();
    }

    @Override // lazylayout.LazyScrollSource
    public final int getContentPadding() {
        LazyListState lazyListState = this.state;
        // Negates the viewport start offset and adds the after-content padding. For example, a
        // start of -16 and an after-padding of 24 give 40.
        return (-lazyListState.layoutInfo().viewportStartOffset) + lazyListState.layoutInfo().afterContentPadding;
    }

    @Override // lazylayout.LazyScrollSource
    public final Object scrollToItem(int i, ScrollContinuation scrollContinuation) {
        TaggedHolder saver = LazyListState.saver;
        LazyListState lazyListState = this.state;
        lazyListState.getClass();
        ScrollSuspendBlock scrollSuspendBlock = new ScrollSuspendBlock(lazyListState, i, null);
        Object result = lazyListState.scroll(InputType.Default, scrollSuspendBlock, scrollContinuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends; any other result
        // becomes Unit.
        if (result != coroutineSingletons) {
            result = unit;
        }
        return result == coroutineSingletons ? result : unit;
    }

    @Override // lazylayout.LazyScrollSource
    public final float getMaxScrollOffset() {
        LazyListState lazyListState = this.state;
        int index = lazyListState.scrollPosition.index.getIntValue();
        int offset = lazyListState.scrollPosition.scrollOffset.getIntValue();
        // While the state can still scroll forward, adds 100 beyond the current estimate so the
        // maximum stays ahead of it. For example, 1540 becomes 1640.
        return lazyListState.canScrollForward() ? (float) (index * 500 + offset) + 100 : index * 500 + offset;
    }

    @Override // lazylayout.LazyScrollSource
    public final Bounds collectionInfo() {
        // Reports -1 for both values.
        return new Bounds(-1, -1);
    }
}
