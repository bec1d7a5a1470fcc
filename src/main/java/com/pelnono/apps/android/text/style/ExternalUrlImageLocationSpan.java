/*
 * Takes the url held by UrlImageLocationSpan and renders it as one self-closing img tag whose src
 * attribute is the HTML-escaped url.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import parcel.SpanParcelCreator;

public class ExternalUrlImageLocationSpan extends UrlImageLocationSpan {
    public static final Parcelable.Creator<ExternalUrlImageLocationSpan> CREATOR = new SpanParcelCreator(17);

    public ExternalUrlImageLocationSpan(String str) {
        super(str);
    }

    public ExternalUrlImageLocationSpan(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void appendHtml(StringBuilder sb) {
        // Clears the builder first, so afterwards it holds only this tag and anything the caller
        // left in it is discarded.
        sb.setLength(0);
        sb.append("<").append("img");
        sb.append(" ").append("src").append("=\"");
        sb.append(this.url == null ? null : TextUtils.htmlEncode(this.url));
        sb.append("\"");
        sb.append("/>");
    }
}
