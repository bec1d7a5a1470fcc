package parcelables

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.apps.android.api.content.SettingGroup
import com.pelnono.apps.android.api.content.SettingGroupArray

/**
 * The parcel creators of the account settings' groups ([kind] 14) and their array (15), the part of the
 * first commit's shared creator (parcel/ModelCreator.kt, a merged class out of the build) they use.
 */
class ParcelableFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        14 -> SettingGroup(parcel)
        else -> SettingGroupArray(parcel)
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        14 -> arrayOfNulls<SettingGroup>(size)
        else -> arrayOfNulls<SettingGroupArray>(size)
    } as Array<T?>
}
