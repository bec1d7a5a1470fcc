/*
 * Holds one measured list item: its index, key, placeables and constraints. Derived sizes are
 * computed once in the constructor, and the placement offset is set later by place or position.
 * Until an item is placed, getOffset returns 0 and crossAxisOffset holds Integer.MIN_VALUE.
 */
package lazylist;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator;

import lazylayout.MeasuredItem;
import layout.MeasuredPlaceable;
import androidx.compose.ui.unit.LayoutDirection;
import app.templates.TopDisplayTemplateParser;
import app.network.adapter.AppHelpers;

import java.util.List;

/**
 * An item in lazy list: it may correspond to multiple [Measurable]s/[Placeable]s.
 */
public final class LazyListMeasuredItem implements MeasuredItem {
    public final int index;
    public final Object key;
    public final int size;
    public final LayoutDirection layoutDirection;
    public final int spacing;
    public final int contentPadding;
    public final List placeables;
    public final long placementAnimationSpec;
    public final Object contentType;
    public final LazyLayoutItemAnimator pinnedItems;
    public final long constraints;
    public final int lane;
    public final int span;
    public final int crossAxisSize;
    public final int mainAxisSpan;
    public final long packedSize;
    public int crossAxisOffset;
    public long packedOffset;
    public int animationStart;
    public int animationEnd;
    public int currentMainAxisOffset;
    public int currentCrossAxisOffset;
    public boolean placed;

    public LazyListMeasuredItem(int i, Object obj, int i2, int i3, LayoutDirection layoutDirection, int i4, int i5, List list, long j, Object obj2, LazyLayoutItemAnimator lazyLayoutItemAnimator, long j2, int i6, int i7) {
        this.index = i;
        this.key = obj;
        this.size = i2;
        this.layoutDirection = layoutDirection;
        this.spacing = i4;
        this.contentPadding = i5;
        this.placeables = list;
        this.placementAnimationSpec = j;
        this.contentType = obj2;
        this.pinnedItems = lazyLayoutItemAnimator;
        this.constraints = j2;
        this.lane = i6;
        this.span = i7;
        // Integer.MIN_VALUE marks an item that has no placement yet.
        this.crossAxisOffset = Integer.MIN_VALUE;
        int size = list.size();
        int i8 = 0;
        // crossAxisSize is the tallest placeable height, or 0 for an empty list. For example,
        // heights 20 and 35 give 35.
        for (int i9 = 0; i9 < size; i9++) {
            i8 = Math.max(i8, ((MeasuredPlaceable) list.get(i9)).height);
        }
        this.crossAxisSize = i8;
        // Adds the extra int i3 to that height and clamps a negative sum to 0. For example, 35 +
        // (-50) gives 0.
        int i10 = i8 + i3;
        this.mainAxisSpan = i10 >= 0 ? i10 : 0;
        // Packs the given size i2 together with the tallest height.
        this.packedSize = TopDisplayTemplateParser.packSize(i2, i8);
        this.packedOffset = 0L;
        this.animationStart = -1;
        this.animationEnd = -1;
    }

    public final void place(int i, int i2, int i3, int crossAxisOffset, int animationStart, int animationEnd) {
        this.crossAxisOffset = crossAxisOffset;
        // In right-to-left layouts the first packed value is mirrored as i3 - i2 - size; for
        // example, width 400, offset 50 and size 100 give 250. Left-to-right layouts use i2
        // unchanged, and i is the second packed value.
        this.packedOffset = AppHelpers.packOffset(this.layoutDirection == LayoutDirection.Rtl ? (i3 - i2) - this.size : i2, i);
        this.animationStart = animationStart;
        this.animationEnd = animationEnd;
        // Resets the running offsets: the main axis starts at minus spacing, and the cross axis at
        // crossAxisOffset plus contentPadding.
        this.currentMainAxisOffset = -this.spacing;
        this.currentCrossAxisOffset = this.crossAxisOffset + this.contentPadding;
    }

    @Override // lazylayout.MeasuredItem
    public final int getPlaceablesCount() {
        return this.placeables.size();
    }

    @Override // lazylayout.MeasuredItem
    public final int getMainAxisSizeWithSpacings() {
        return this.mainAxisSpan;
    }

    @Override // lazylayout.MeasuredItem
    public final int getSpan() {
        return this.span;
    }

    @Override // lazylayout.MeasuredItem
    public final Object getParentData(int i) {
        return ((MeasuredPlaceable) this.placeables.get(i)).parentData();
    }

    @Override // lazylayout.MeasuredItem
    public final long getConstraints() {
        return this.constraints;
    }

    @Override // lazylayout.MeasuredItem
    public final boolean isVertical() {
        // Always reports vertical, whatever orientation the list actually has.
        return true;
    }

    @Override // lazylayout.MeasuredItem
    public final int getIndex() {
        return this.index;
    }

    @Override // lazylayout.MeasuredItem
    public final Object getKey() {
        return this.key;
    }

    @Override // lazylayout.MeasuredItem
    public final void markPlaced() {
        this.placed = true;
    }

    @Override // lazylayout.MeasuredItem
    public final long getOffset(int i) {
        // Ignores the placeable index: every placeable shares the item's single packed offset.
        return this.packedOffset;
    }

    @Override // lazylayout.MeasuredItem
    public final int getLane() {
        return this.lane;
    }

    @Override // lazylayout.MeasuredItem
    public final void position(int i, int i2, int i3, int i4) {
        // Placement without animation bounds, so -1 is passed for both the start and the end.
        place(i, i2, i3, i4, -1, -1);
    }
}
