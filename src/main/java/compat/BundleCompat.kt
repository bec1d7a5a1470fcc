package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** The Parcelable list under [key], read the way each API level allows. */
fun <T : Parcelable> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): ArrayList<T>? =
    BundleCompat.getParcelableArrayList(this, key, clazz)

/** The Parcelable list of type [T] under [key]. */
inline fun <reified T : Parcelable> Bundle.read(key: String): ArrayList<T>? = getParcelableArrayListCompat(key, T::class.java)

/** The Parcelable of type [clazz] under [key], read the way each API level allows. */
fun <T : Parcelable> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? = BundleCompat.getParcelable(this, key, clazz)

/** The Parcelable array under [key], its items of [clazz], read the way each API level allows. */
fun Bundle.getParcelableArrayCompat(key: String?, clazz: Class<out Parcelable>): Array<Parcelable>? =
    BundleCompat.getParcelableArray(this, key, clazz)

/** The Parcelable of type [clazz] under [key] of [bundle]. */
@JvmName("getParcelableCompatOf")
fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String?, clazz: Class<T>): T? = bundle.getParcelableCompat(key, clazz)

/** The Parcelable of type [T] under [key]. */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String?): T? = getParcelableCompat(key, T::class.java)
