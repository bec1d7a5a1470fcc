/*
 * Mutable scratch state for a flex layout pass, with fields for available space, the current flex
 * line and position, offsets, scroll deltas and layout direction, and flags for infinite space and
 * recycling. toString renders most of these fields.
 */
package flexbox;

import text.BuilderHelper;

public final class LayoutState {
    public int available;
    public int flexLinePosition;
    public int position;
    public int scrollingOffset;
    public int lastScrollDelta;
    public int offset;
    public boolean isInfinite;
    public boolean isRecycling;
    public int layoutDirection;

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LayoutState{mAvailable=");
        builder.append(this.available);
        builder.append(", mFlexLinePosition=");
        builder.append(this.flexLinePosition);
        builder.append(", mPosition=");
        builder.append(this.position);
        builder.append(", mOffset=");
        builder.append(this.offset);
        builder.append(", mScrollingOffset=");
        builder.append(this.scrollingOffset);
        builder.append(", mLastScrollDelta=");
        builder.append(this.lastScrollDelta);
        builder.append(", mItemDirection=");
        // No item-direction field exists, so 1 is always printed; isInfinite and isRecycling never
        // appear in the output.
        builder.append(1);
        builder.append(", mLayoutDirection=");
        return BuilderHelper.appendAndClose(builder, this.layoutDirection, '}');
    }
}
