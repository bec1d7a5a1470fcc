/*
 * SpanStyle that builds a PaddedBackgroundSpan from the given Context and a color attribute, with
 * equality delegated to the color attribute's equals.
 */
package app.display.model;

import android.content.Context;
import spans.PaddedBackgroundSpan;

public final class PaddedBackgroundStyle implements SpanStyle {
    public final ColorAttribute color;

    public PaddedBackgroundStyle(ColorAttribute color) {
        this.color = color;
    }

    @Override
    public final Object createSpan(Context context) {
        ColorAttribute colorAtt = this.color;
        // A new span is made on each call; unlike the bold style, this one does use the Context,
        // passing it to the span together with the attribute.
        return new PaddedBackgroundSpan(context, colorAtt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaddedBackgroundStyle)) {
            return false;
        }
        PaddedBackgroundStyle style = (PaddedBackgroundStyle) obj;
        if (!this.color.equals(style.color)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the attribute's resource id alone, so id 7 hashes to 7; equal colors must
        // therefore share attrResId for hashing to agree with equals.
        int i = this.color.attrResId;
        return Integer.hashCode(i);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaddedBackground(color=");
        sb.append(this.color);
        sb.append(")");
        return sb.toString();
    }
}
