/*
 * Produces measured list items. For an index, it fetches the key and content type from the item
 * provider and measures the item's placeables under the given constraints. It then takes the
 * cross-axis size from those constraints and wraps everything in a LazyListMeasuredItem, together
 * with the layout direction and the state's item animator.
 */
package lazylist;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;

import core.ItemFactory;
import lazylayout.MeasureScope;
import lazylayout.MeasuredItem;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

public final class LazyListItemFactory implements ItemFactory {
    public final MeasureScope itemsProvider;
    public final MeasureScope measureScope;
    public final LazyListState measureParams;
    public final int spacing;
    public final int contentPadding;
    public final long placementAnimationSpec;
    public final LazyListItemProvider itemProvider;
    public final int overscan;

    /**
     * itemsProvider and measureScope both hold the same MeasureScope; one is used for measuring
     * and the other for the layout direction.
     */
    public LazyListItemFactory(LazyListItemProvider lazyListItemProvider, MeasureScope measureScope, int i, LazyListState lazyListState, int i2, int i3, long j) {
        this.measureScope = measureScope;
        this.measureParams = lazyListState;
        this.spacing = i2;
        this.contentPadding = i3;
        this.placementAnimationSpec = j;
        this.itemProvider = lazyListItemProvider;
        this.itemsProvider = measureScope;
        this.overscan = i;
    }

    @Override // core.ItemFactory
    public final MeasuredItem getAndMeasure(int i, int i2, int i3, long j) {
        // Interface entry point. It forwards the int stored at construction as the last argument,
        // which LazyListMeasuredItem adds to its tallest placeable height to get its span.
        return createItem(i, i2, i3, j, this.overscan);
    }

    public final LazyListMeasuredItem createItem(int i, int i2, int i3, long j, int i4) {
        LazyListItemProvider lazyListItemProvider = this.itemProvider;
        Object c = lazyListItemProvider.getKey(i);
        Object a = lazyListItemProvider.content.contentType(i);
        List b = this.itemsProvider.measure(i, j);
        int crossAxisSize;
        // The constraints must fix the width or the height. A fixed width wins, then a fixed
        // height, and otherwise an IllegalArgumentException is thrown. For example, min = max
        // width 300 gives 300 whatever the height is.
        if (Constraints.hasFixedWidth(j)) {
            crossAxisSize = Constraints.getMinWidth(j);
        } else {
            if (!Constraints.hasFixedHeight(j)) {
                throw new IllegalArgumentException("does not have fixed height");
            }
            crossAxisSize = Constraints.getMinHeight(j);
        }
        LayoutDirection layoutDirection = this.measureScope.layoutScope.getLayoutDirection();
        LazyLayoutItemAnimator itemAnimator = this.measureParams.itemAnimator;
        // The argument order must match the LazyListMeasuredItem constructor: the overscan value
        // goes in the fourth slot, and the packed constraints follow the animator.
        return new LazyListMeasuredItem(i, c, crossAxisSize, i4, layoutDirection, this.spacing, this.contentPadding, b, this.placementAnimationSpec, a, itemAnimator, j, i2, i3);
    }
}
