package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException

/** A vote button (hot or cold): its icon, colours and whether it takes a vote. */
abstract class ImageButtonHelpers {
    abstract val isButtonEnabled: Boolean
    abstract val iconResId: Int
    abstract val buttonStyle: VoteButtonColors

    companion object {
        /** A JPEG copy of the image [file] in the cache, scaled down to at most 1024 pixels a side. */
        @JvmStatic
        @Throws(IOException::class)
        fun resizeImageToCache(context: Context, file: File): File {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1024) sample *= 2
            val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: throw IOException("Not an image: $file")
            val out = File.createTempFile("upload", ".jpg", context.cacheDir)
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return out
        }

        /** The content of [uri] copied into a file in the cache. */
        @JvmStatic
        @Throws(IOException::class)
        fun resolveUriToFile(context: Context, uri: Uri): File {
            val out = File.createTempFile("upload", null, context.cacheDir)
            (context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")).use { input ->
                out.outputStream().use { input.copyTo(it) }
            }
            return out
        }
    }
}
