@file:JvmName("BundleExtensions")

package app.bundle

import android.os.BaseBundle

/** The long under [key], or null when the bundle has none (0 is a value like any other). */
fun BaseBundle.getLongOrNull(key: String?): Long? = if (containsKey(key)) getLong(key) else null
