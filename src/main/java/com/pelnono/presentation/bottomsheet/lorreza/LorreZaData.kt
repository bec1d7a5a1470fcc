package com.pelnono.presentation.bottomsheet.lorreza

import android.os.Parcel
import android.os.Parcelable
import app.lorreza.LorreZaDataCreator
import com.pelnono.presentation.thread.ThreadType

/**
 * The deal the vote prompt asks about after its link was opened: its id, title and type, the vote
 * the user already gave, its link and thumbnail.
 */
data class LorreZaData(
    val id: Long,
    val title: String?,
    val type: ThreadType,
    val vote: VoteType,
    val deeplink: String?,
    val thumbnail: String?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        type.writeToParcel(dest, flags)
        dest.writeString(vote.name)
        dest.writeString(deeplink)
        dest.writeString(thumbnail)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorreZaData> = LorreZaDataCreator()
    }
}
