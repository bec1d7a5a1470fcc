/*
 * SpanStyle that wraps a span-click listener and turns it into a ClickableSpan whenever a span is
 * requested. Two styles are equal exactly when their listeners are equal, and the hash is the
 * listener's own hash, so the listener's equals alone decides identity.
 */
package app.display.model;

import android.content.Context;
import listener.SpanClickListener;
import spans.ClickableSpan;

public final class ClickableSpanStyle implements SpanStyle {
    public final SpanClickListener onSpanClicked;

    public ClickableSpanStyle(SpanClickListener onSpanClicked) {
        this.onSpanClicked = onSpanClicked;
    }

    @Override
    public final Object createSpan(Context context) {
        SpanClickListener listener = this.onSpanClicked;
        // A fresh ClickableSpan is built on every call from the stored listener and a second
        // argument of 0; the Context is ignored.
        return new ClickableSpan(listener, 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClickableSpanStyle)) {
            return false;
        }
        ClickableSpanStyle otherStyle = (ClickableSpanStyle) other;
        if (!this.onSpanClicked.equals(otherStyle.onSpanClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.onSpanClicked.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Clickable(onSpanClicked=");
        sb.append(this.onSpanClicked);
        sb.append(")");
        return sb.toString();
    }
}
