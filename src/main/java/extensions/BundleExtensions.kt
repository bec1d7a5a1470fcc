package extensions

import android.os.BaseBundle

/** The boolean saved under [key], or null when the bundle has none. */
fun BaseBundle.getBooleanOrNull(key: String): Boolean? = if (containsKey(key)) getBoolean(key) else null
