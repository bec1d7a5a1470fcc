/*
 * Rebuilds LorreZaData from a parcel by reading the id, title, thread type, vote and two strings
 * in a fixed order, which must match the order they were written.
 */
package app.lorreza

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.bottomsheet.lorreza.LorreZaData
import com.pelnono.presentation.thread.ThreadType
import com.pelnono.presentation.bottomsheet.lorreza.VoteType

internal class LorreZaDataCreator : Parcelable.Creator<LorreZaData> {
    override fun createFromParcel(parcel: Parcel): LorreZaData {
        val id = parcel.readLong()
        val title = parcel.readString()

        val type = ThreadType.CREATOR.createFromParcel(parcel)

        // The vote is stored by its enum name. A null string throws here, and an unknown name
        // makes valueOf throw.
        val vote = VoteType.valueOf(parcel.readString()!!)

        val deeplink = parcel.readString()
        val thumbnail = parcel.readString()

        return LorreZaData(
            id = id,
            title = title,
            type = type,
            vote = vote,
            deeplink = deeplink,
            thumbnail = thumbnail,
        )
    }

    override fun newArray(size: Int): Array<LorreZaData?> {
        return arrayOfNulls(size)
    }
}
