/*
 * Base for image spans that render to HTML, count as block spans and report no special parcel
 * contents.
 */
package com.pelnono.apps.android.text.style;

import richtext.BlockSpan;
import richtext.HtmlSpan;

public abstract class ParcelableImageLocationSpan implements HtmlSpan, PepperParcelableSpan, BlockSpan {
    @Override
    public final int describeContents() {
        return 0;
    }
}
