/*
 * A link span that carries a fullscreen flag and, when tapped, opens an activity by class name
 * with the span's URL as an image_url extra. Parceling writes the URLSpan state first and then the
 * flag as 1 or 0, and the parcel constructor reads them back in that same order.
 */
package com.pelnono.apps.android.text.style

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.style.URLSpan
import android.view.View
import parcel.SpanParcelCreator

class PepperImageURLSpan : URLSpan {

    val fullscreen: Boolean

    constructor(url: String, fullscreen: Boolean) : super(url) {
        this.fullscreen = fullscreen
    }

    constructor(source: Parcel) : super(source) {
        // Must read after super has consumed the URLSpan fields; any nonzero value other than 1
        // reads as false.
        fullscreen = source.readInt() == 1
    }

    override fun onClick(v: View) {
        val context = v.context
        // Starting the activity by class name avoids a compile-time reference to it.
        val intent = Intent().setClassName(context, "com.pelnono.presentation.image.FullscreenImageListActivity")
        intent.putExtra("com.pelnono.presentation.extra:image_url", url)
        context.startActivity(intent)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeInt(if (fullscreen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PepperImageURLSpan> = SpanParcelCreator(23)
    }
}
