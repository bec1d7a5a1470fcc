/*
 * Adapts a LazyListState to ScrollMeasureInfo. It reads counts and visible items from the state's
 * latest layout info, and the first index from its scroll position. It forces a remeasure through
 * the state's remeasurement node when one is set.
 */
package lazylist;

import layoutnode.TreeNode;
import collections.SetUtils;
import lazylayout.ScrollMeasureInfo;

import java.util.Collection;
import java.util.List;

/** Implementation of [ScrollMeasureInfo] for LazyListState. */
public final class LazyListItemInfo implements ScrollMeasureInfo {
    public final LazyListState state;

    public LazyListItemInfo(LazyListState lazyListState) {
        this.state = lazyListState;
    }

    @Override // lazylayout.ScrollMeasureInfo
    public final int itemCount() {
        return this.state.layoutInfo().totalItemsCount;
    }

    @Override // lazylayout.ScrollMeasureInfo
    public final int lastPlacedIndex() {
        // Takes the last entry of the visible items list, so callers should check hasVisibleItems
        // first.
        return ((LazyListMeasuredItem) SetUtils.last((List) this.state.layoutInfo().visibleItemsInfo)).index;
    }

    @Override // lazylayout.ScrollMeasureInfo
    public final void remeasure() {
        TreeNode treeNode = this.state.remeasurement;
        // Does nothing until the state has a remeasurement node.
        if (treeNode != null) {
            treeNode.forceRemeasure();
        }
    }

    @Override // lazylayout.ScrollMeasureInfo
    public final boolean hasVisibleItems() {
        return !((Collection) this.state.layoutInfo().visibleItemsInfo).isEmpty();
    }

    @Override // lazylayout.ScrollMeasureInfo
    public final int firstPlacedIndex() {
        // Read from the scroll position rather than from the visible items, so no layout info is
        // needed.
        return this.state.scrollPosition.index.getIntValue();
    }
}
