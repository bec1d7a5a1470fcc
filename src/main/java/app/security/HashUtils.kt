package app.security

import java.security.MessageDigest

object HashUtils {
    /** The lowercase hex digest ([algorithm]: MD5, SHA-1, ...) of the UTF-8 bytes of [input]. */
    fun hashHex(input: String, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
}
