package pepper.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The tab set an exploration shows (its multi list's tabs). Stored by its [value]. */
@Parcelize
data class LocaleValue(val value: String) : Parcelable {
    companion object {
        @JvmField val DEALS = LocaleValue("deals")
        @JvmField val USER = LocaleValue("user")
        @JvmField val EVENT = LocaleValue("event")

        @JvmStatic
        fun fromValue(value: String?): LocaleValue? = value?.let(::LocaleValue)
    }
}
