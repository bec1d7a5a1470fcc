/*
 * Contract for HTML-capable, parcelable image spans that name a drawable resource to show while
 * loading and another after an error.
 */
package com.pelnono.apps.android.text.style;

import richtext.HtmlSpan;

public interface LoadableImageLocationSpan extends HtmlSpan, PepperParcelableSpan {
    int getErrorResId();

    int getPlaceholderResId();
}
