@file:JvmName("FormIds")

package core

import android.os.Build
import java.security.MessageDigest

/**
 * The id of one posting form: the SHA-1 of the device serial and the time, or of the time alone
 * when the device has no serial. The server takes a form once per id.
 */
@Suppress("DEPRECATION")
fun generateFormId(): String {
    val serial = Build.SERIAL?.takeUnless { it.isEmpty() || it == Build.UNKNOWN }.orEmpty()
    val digest = MessageDigest.getInstance("SHA-1").digest((serial + System.currentTimeMillis()).toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
}
