package app.result;

import android.content.Context;
import app.threaddetail.callbacks.PaintFactory;

public final class OffsetCalculator extends PaintFactory {
    public final int extraOffset;

    public OffsetCalculator(int offset, Context applicationContext) {
        super(applicationContext);
        this.extraOffset = offset;
    }

    @Override
    public final int calculateOffset(int start, int end, int targetStart, int targetEnd, int mode) {
        // Only targetStart and start matter. For example, start 10, targetStart 40 and extraOffset
        // 5 give 35.
        return (targetStart - start) + this.extraOffset;
    }
}
