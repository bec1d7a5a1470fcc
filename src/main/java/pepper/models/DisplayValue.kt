package pepper.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The filter set an exploration shows. Stored by its [value]. */
@Parcelize
data class DisplayValue(val value: String) : Parcelable {
    companion object {
        @JvmField val DEALS = DisplayValue("deals")

        @JvmStatic
        fun fromValue(value: String?): DisplayValue? = value?.let(::DisplayValue)
    }
}
