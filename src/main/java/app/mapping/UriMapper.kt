/*
 * Maps an input value to another form chosen by an integer type fixed at construction: a byte
 * array to a ByteBuffer, a local Uri to a File, a resource id or a named android.resource Uri to
 * an android.resource Uri with a numeric id, and otherwise a String to a Uri. Each branch casts
 * data to the type it expects, so a mismatched input throws ClassCastException. Branches return
 * null when the input doesn't qualify. holder.a supplies the Context used for resource lookups.
 */
package app.mapping

import B3.h_2
import Si.o_2
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import vj.t_2
import w3.m
import xi.l

// Converts the given data according to the mapping type chosen at construction.
class UriMapper(private val type: Int) {
    fun map(
        data: Any?,
        holder: m,
    ): Any? {
        return when (type) {
            0 -> {
                // ByteBuffer.wrap shares the array instead of copying it, so later changes to the
                // array show through the buffer.
                ByteBuffer.wrap(data as ByteArray)
            }

            1 -> {
                val uri = data as Uri
                // Only a Uri with no scheme or the file scheme, and one that passes the helper
                // checks, becomes a File. A file Uri uses its path, while a scheme-less one uses
                // its whole string, so "/data/x.png" becomes File("/data/x.png").
                if (!h_2.d(uri) && (uri.scheme == null || uri.scheme == "file") && o_2.O0(
                        uri.path.orEmpty(),
                        '/'
                    ) && l.v0(uri.pathSegments) != null
                ) {
                    if (uri.scheme == "file") {
                        uri.path?.let { File(it) }
                    } else {
                        File(uri.toString())
                    }
                } else {
                    null
                }
            }

            2 -> {
                (data as t_2).i
            }

            3 -> {
                val context = holder.a
                val resourceId = (data as Number).toInt()
                try {
                    if (context.resources.getResourceEntryName(resourceId) == null) {
                        return null
                    }
                } catch (ex: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://${context.packageName}/$resourceId")
            }

            4 -> {
                val uri = data as Uri
                val authority = uri.authority
                if (uri.scheme == "android.resource" && authority != null && !o_2.x0(authority) && uri.pathSegments.size == 2) {
                    val packageName = uri.authority.orEmpty()
                    val resources = holder.a.packageManager.getResourcesForApplication(packageName)
                    val pathSegments = uri.pathSegments
                    val resourceType = pathSegments[0]
                    val resourceId = resources.getIdentifier(pathSegments[1], resourceType, packageName)
                    check(resourceId != 0) { "Invalid android.resource URI: $uri" }
                    Uri.parse("android.resource://$packageName/$resourceId")
                } else {
                    null
                }
            }

            else -> Uri.parse(data as String)
        }
    }
}
