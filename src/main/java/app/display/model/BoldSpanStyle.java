/*
 * SpanStyle that produces a bold StyleSpan; all instances are equal to each other and hash to one
 * constant, so the shared BOLD instance can stand for any of them.
 */
package app.display.model;

import android.content.Context;
import android.text.style.StyleSpan;

public final class BoldSpanStyle implements SpanStyle {
    public static final BoldSpanStyle BOLD = new BoldSpanStyle();

    @Override
    public final Object createSpan(Context context) {
        // Style value 1 is Typeface.BOLD on Android; a new span is created on each call and the
        // Context is not used.
        return new StyleSpan(1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoldSpanStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1344473237;
    }

    @Override
    public final String toString() {
        return "Bold";
    }
}
