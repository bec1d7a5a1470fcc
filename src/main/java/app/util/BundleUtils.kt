package app.util

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

object BundleUtils {
    /** The parcelables of [bundle] under [key], of type [type]; null without a bundle or value. */
    @JvmStatic
    fun <T : Parcelable> getParcelableArray(bundle: Bundle?, key: String, type: Class<T>): Array<Parcelable>? =
        bundle?.let { BundleCompat.getParcelableArray(it, key, type) }
}
