package exploration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The placeholder a top display shows while its image loads. Stored by its [value]. */
@Parcelize
data class TopDisplayBackground(val value: String) : Parcelable {
    companion object {
        /** A user's icon. */
        @JvmField val USER = TopDisplayBackground("user")

        @JvmStatic
        fun fromValue(value: String?): TopDisplayBackground? = value?.let(::TopDisplayBackground)
    }
}
