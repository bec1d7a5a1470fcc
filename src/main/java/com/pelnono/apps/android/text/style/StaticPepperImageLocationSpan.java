/*
 * Renders a PepperImage as one self-closing img tag with url, hash, width, height and thumbnail
 * attributes, plus a caption attribute when present, each string escaped for HTML. The placeholder
 * and error drawables are fixed resource ids, and its parcel creator comes from
 * ParcelCreatorFactory, not SpanParcelCreator.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperImage;

import format.StringFormat;

import parcel.ParcelCreatorFactory;

import fragment.FragmentTransactions;

public class StaticPepperImageLocationSpan extends PepperImageLocationSpan {
    public static final Parcelable.Creator<StaticPepperImageLocationSpan> CREATOR = new ParcelCreatorFactory(1);

    @Override
    public final int getPlaceholderResId() {
        return 2131231212;
    }

    @Override
    public final int getErrorResId() {
        return 2131231213;
    }

    public StaticPepperImageLocationSpan(PepperImage pepperImage, String str, int i, int i2, int i3, int i4) {
        super(pepperImage, str, i, i2, i3, i4);
    }

    public StaticPepperImageLocationSpan(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void appendHtml(StringBuilder sb) {
        // Clears the builder, so it ends up holding only this tag.
        sb.setLength(0);
        sb.append("<").append("img");
        sb.append(" ").append("src").append("=\"");
        PepperImage pepperImage = this.image;
        // Each helper call receives an encoded value plus the closing quote, a space and the next
        // attribute's opening, chaining the attributes together.
        StringFormat.appendStringAttribute(sb, encodeAttribute(pepperImage.url), "\"", " ", "data-high-res-url=\"");
        StringFormat.appendStringAttribute(sb, encodeAttribute(pepperImage.hash), "\"", " ", "data-width=\"");
        FragmentTransactions.appendIntAttribute(sb, pepperImage.width, "\"", " ", "data-height=\"");
        FragmentTransactions.appendIntAttribute(sb, pepperImage.height, "\"", " ", "data-image=\"");
        sb.append(encodeAttribute(pepperImage.thumbnailUrl));
        sb.append("\"");
        // The caption is added only when it is neither null nor empty.
        if (!TextUtils.isEmpty(pepperImage.caption)) {
            sb.append(" ");
            sb.append("data-caption").append("=\"");
            sb.append(encodeAttribute(pepperImage.caption));
            sb.append("\"");
        }
        sb.append("/>");
    }

    /**
     * Returns null for null input, else the HTML-escaped string.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
