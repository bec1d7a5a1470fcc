/*
 * Smooth scroller that aligns the target's start with the container's start plus a fixed offset.
 */
package app.result;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class OffsetCalculator extends LinearSmoothScroller {
    public final int extraOffset;

    public OffsetCalculator(int offset, Context applicationContext) {
        super(applicationContext);
        this.extraOffset = offset;
    }

    @Override
    public final int calculateDtToFit(int start, int end, int targetStart, int targetEnd, int mode) {
        // Both ends and the snap mode are ignored; with a target at 300, a start of 100 and an
        // offset of 20, the result is 220.
        return (targetStart - start) + this.extraOffset;
    }
}
