/*
 * Reserves room in the leading margin and draws a filled circle there on the first line of its
 * text, saving its color, gap and radius to a parcel in one fixed order.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import parcel.SpanParcelCreator;

public class PepperBulletSpan implements LeadingMarginSpan, PepperParcelableSpan {
    public static final Parcelable.Creator<PepperBulletSpan> CREATOR = new SpanParcelCreator(21);
    public final int bulletRadius;
    public final int color;
    public final int gapWidth;

    @Override
    public final int describeContents() {
        return 0;
    }

    public PepperBulletSpan(int i, int i2, int i3) {
        this.color = i;
        this.gapWidth = i2;
        this.bulletRadius = i3;
    }

    @Override
    public final int getLeadingMargin(boolean z) {
        // Diameter plus gap, e.g. radius 4 and gap 10 reserve 18 pixels.
        return (this.bulletRadius * 2) + this.gapWidth;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        Spanned spanned = (Spanned) charSequence;
        // Only the line where the span starts gets a bullet, so a span wrapping over several lines
        // draws just one.
        if (spanned.getSpanStart(this) == i6) {
            Paint.Style style = paint.getStyle();
            int color2 = paint.getColor();
            // The paint is shared with text drawing, so its style and color are saved above and
            // restored below.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.color);
            // x moves one radius in the paragraph direction; with x 0, direction 1, radius 4,
            // baseline 40 and text size 32 the center lands at (4, 40 - 16 + 8 = 32).
            float f = (float) (i + (this.bulletRadius * i2));
            float textSize = ((float) i4) - (paint.getTextSize() / 2.0f);
            int i8 = this.bulletRadius;
            canvas.drawCircle(f, textSize + ((float) (i8 * 2)), (float) i8, paint);
            paint.setStyle(style);
            paint.setColor(color2);
        }
    }

    public PepperBulletSpan(Parcel parcel) {
        // Reads in the order writeToParcel writes: color, gap, radius.
        this.color = parcel.readInt();
        this.gapWidth = parcel.readInt();
        this.bulletRadius = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.color);
        parcel.writeInt(this.gapWidth);
        parcel.writeInt(this.bulletRadius);
    }
}
