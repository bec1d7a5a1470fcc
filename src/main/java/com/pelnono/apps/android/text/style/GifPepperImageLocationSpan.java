/*
 * Renders a PepperImage as HTML for the animated case: an img tag built from the image's url,
 * hash, width, height, thumbnail and optional caption, wrapped in two nested div elements with a
 * data-animated-gif marker on the outer one. The placeholder and error drawables are fixed
 * resource ids, and the parcel constructor defers wholly to PepperImageLocationSpan.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;

import format.StringFormat;

import parcel.SpanParcelCreator;

import fragment.FragmentTransactions;

public class GifPepperImageLocationSpan extends PepperImageLocationSpan {
    public static final Parcelable.Creator<GifPepperImageLocationSpan> CREATOR = new SpanParcelCreator(18);

    @Override
    public final int getPlaceholderResId() {
        return 2131231208;
    }

    @Override
    public final int getErrorResId() {
        return 2131231209;
    }

    public GifPepperImageLocationSpan(PepperImage pepperImage, String str, int i, int i2, int i3, int i4) {
        super(pepperImage, str, i, i2, i3, i4);
    }

    public GifPepperImageLocationSpan(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void appendHtml(StringBuilder sb) {
        // Clears the builder, so it ends up holding only this span's markup.
        sb.setLength(0);
        sb.append("<").append("div");
        sb.append(" ").append("data-animated-gif").append("=\"");
        sb.append("\"").append(">").append("<div>");
        sb.append("<").append("img");
        sb.append(" ").append("src").append("=\"");
        PepperImage pepperImage = this.image;
        // Each helper call receives an encoded value followed by the closing quote, a space and
        // the opening of the next attribute, so the calls chain one attribute into the next.
        StringFormat.appendStringAttribute(sb, encodeAttribute(pepperImage.url), "\"", " ", "data-animated-url=\"");
        StringFormat.appendStringAttribute(sb, encodeAttribute(pepperImage.hash), "\"", " ", "data-width=\"");
        FragmentTransactions.appendIntAttribute(sb, pepperImage.width, "\"", " ", "data-height=\"");
        FragmentTransactions.appendIntAttribute(sb, pepperImage.height, "\"", " ", "data-image=\"");
        sb.append(encodeAttribute(pepperImage.thumbnailUrl));
        sb.append("\"");
        // TextUtils.isEmpty is true for both null and "", so in either case the caption attribute
        // is left out entirely.
        if (!TextUtils.isEmpty(pepperImage.caption)) {
            sb.append(" ");
            sb.append("data-caption").append("=\"");
            sb.append(encodeAttribute(pepperImage.caption));
            sb.append("\"");
        }
        sb.append("/>");
        sb.append("</div>").append("</div>");
    }

    /**
     * Passes null through unchanged and HTML-escapes anything else, so htmlEncode is never handed
     * null.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
