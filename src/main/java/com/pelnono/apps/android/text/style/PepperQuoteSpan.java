/*
 * A QuoteSpan holding quote text, an author and three widths. It reserves margin, stripe and gap
 * in the leading margin and paints a stripe of the span's color down each line. It saves and
 * restores every field through a parcel and emits the content inside a blockquote element.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.style.QuoteSpan;

import parcel.SpanParcelCreator;

import richtext.BlockSpan;
import richtext.HtmlSpan;

public class PepperQuoteSpan extends QuoteSpan implements HtmlSpan, BlockSpan {
    public static final Parcelable.Creator<PepperQuoteSpan> CREATOR = new SpanParcelCreator(25);
    public final String author;
    public final String content;
    public final int gapWidth;
    public final int margin;
    public final int stripeWidth;

    public PepperQuoteSpan(String str, String str2, int i, int i2, int i3, int i4) {
        super(i);
        this.content = str;
        this.author = str2;
        this.margin = i2;
        this.stripeWidth = i3;
        this.gapWidth = i4;
    }

    @Override
    public final int getLeadingMargin(boolean z) {
        // Sum of the three widths, e.g. margin 16, stripe 4 and gap 8 reserve 28 pixels.
        return this.margin + this.stripeWidth + this.gapWidth;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColor());
        // The stripe starts one gap in from x, runs stripeWidth in the paragraph direction and
        // spans the full line height; with x 0, gap 8, stripe 4 and direction 1 it covers 8 to 12.
        // margin only widens the reserved space.
        canvas.drawRect((float) (i + this.gapWidth), (float) i3, (float) ((this.stripeWidth * i2) + i + this.gapWidth), (float) i5, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }

    public PepperQuoteSpan(Parcel parcel) {
        // The QuoteSpan state is read first because writeToParcel writes it first through super;
        // the fields after it must stay in the same order.
        super(parcel);
        this.content = parcel.readString();
        this.author = parcel.readString();
        this.margin = parcel.readInt();
        this.stripeWidth = parcel.readInt();
        this.gapWidth = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.content);
        parcel.writeString(this.author);
        parcel.writeInt(this.margin);
        parcel.writeInt(this.stripeWidth);
        parcel.writeInt(this.gapWidth);
    }

    @Override
    public final void appendHtml(StringBuilder sb) {
        // Clears the builder, then writes the content as is; the author does not appear in the
        // HTML.
        sb.setLength(0);
        sb.append('<').append("blockquote");
        sb.append('>').append(this.content);
        sb.append("</").append("blockquote").append('>');
    }
}
