/*
 * A link span that opens every tap through a dispatch activity and draws links without an
 * underline. For URLs on one specific host, getURL returns the address with the Android app
 * parameter stripped.
 */
package com.pelnono.apps.android.text.style

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.core.net.toUri
import app.links.UriUtils.stripAndroidAppParameter
import parcel.SpanParcelCreator

class PepperURLSpan : URLSpan {

    constructor(url: String) : super(url)

    constructor(source: Parcel) : super(source)

    override fun getURL(): String {
        val url = super.getURL()
        val uri = url.toUri()

        // Only an exact host match is rewritten; other hosts, and URLs without a host, come back
        // unchanged.
        return if ("www.deals.example" == uri.host) {
            stripAndroidAppParameter(uri).toString()
        } else {
            url
        }
    }

    override fun onClick(widget: View) {
        // Uses super.getURL, so the dispatcher receives the URL as stored, before any parameter is
        // stripped.
        val uri = super.getURL().toUri()
        val context = widget.context
        val intent = Intent().setClassName(context, "com.pelnono.presentation.dispatch.DispatchActivity")
        intent.data = uri
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        // don't underline URLs
        ds.isUnderlineText = false
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PepperURLSpan> = SpanParcelCreator(29)
    }
}
