/*
 * A clickable span for a user mention that opens that user's profile on the default tab. It is
 * parceled as the user id followed by the username and the display name, and the parcel
 * constructor reads them in that same order.
 */
package com.pelnono.apps.android.text.style

import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import parcel.ParcelCreatorFactory
import profile.UserProfileIntents
import com.pelnono.apps.android.presentation.UserProfileActivity

class PepperUserMentionSpan(val userId: Long, val username: String?, val displayName: String?) : ClickableSpan(),
    Parcelable {
    /**
     * The read order must match writeToParcel: a long, then two nullable strings.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString())

    override fun onClick(widget: View) {
        val context = widget.context
        context.startActivity(UserProfileIntents.createIntent(context, userId, UserProfileActivity.DEFAULT_TAB, null, false))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Super is not called, so this span sets only the link color and does not underline the
        // mention.
        ds.color = ds.linkColor
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(username)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PepperUserMentionSpan> = ParcelCreatorFactory(0)
    }
}
