/*
 * Replaces its text with a horizontal line in its color and measures lazily. getSize fixes the
 * vertical offset from the text size, and the first draw fixes the line's end from the canvas
 * width. Both values go into the parcel, and the span renders to HTML as an hr tag.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ReplacementSpan;

import parcel.SpanParcelCreator;

import richtext.BlockSpan;
import richtext.HtmlSpan;

public class PepperSeparatorSpan extends ReplacementSpan implements HtmlSpan, BlockSpan, PepperParcelableSpan {
    public static final Parcelable.Creator<PepperSeparatorSpan> CREATOR = new SpanParcelCreator(26);
    public int color;
    public float lineOffset;
    public float lineWidth;

    @Override
    public final int describeContents() {
        return 0;
    }

    public PepperSeparatorSpan(int i) {
        // -1 marks both values as not yet measured.
        this.lineOffset = -1.0f;
        this.lineWidth = -1.0f;
        this.color = i;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        this.lineOffset = paint.getTextSize() / 2.0f;
        return Math.round(this.lineWidth);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        // Only while unmeasured: a canvas 1080 wide with text size 40 gives 1080 - 80 = 1000,
        // which is then used as the line's end x.
        if (this.lineWidth == -1.0f) {
            this.lineWidth = ((float) canvas.getWidth()) - (paint.getTextSize() * 2.0f);
        }
        paint.setColor(this.color);
        // The line sits half a text size above the line bottom.
        float f2 = ((float) i5) - this.lineOffset;
        canvas.drawLine(f, f2, this.lineWidth, f2, paint);
    }

    public PepperSeparatorSpan() {
    }

    public PepperSeparatorSpan(Parcel parcel) {
        this.color = parcel.readInt();
        this.lineOffset = parcel.readFloat();
        this.lineWidth = parcel.readFloat();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.color);
        parcel.writeFloat(this.lineOffset);
        parcel.writeFloat(this.lineWidth);
    }

    @Override
    public final void appendHtml(StringBuilder sb) {
        sb.setLength(0);
        sb.append("<").append("hr");
        sb.append(" ").append("/>");
    }
}
