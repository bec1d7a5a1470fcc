/*
 * Writes an image, read from a file descriptor, into a named file under the file source. Images
 * above seven million pixels are downsampled by a power of two. Each invocation follows one path:
 * it reads only the bounds, decodes the bitmap, compresses it as PNG or JPEG at quality 80, then
 * passes the value that h_2 read from the descriptor to h_2 on the output file and logs the output
 * path. If either h_2 step throws, the error is logged and the task carries on. When decoding
 * yields null, nothing is written, but the File is still returned.
 */
package app.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import logging.LogCategory
import f2.h_2
import logging.Logger2
import util.HashUtil
import java.io.File
import java.io.FileDescriptor
import kotlin.math.pow

class ImageResizeTask constructor(
    private val fileSource: FileSource,
    private val fileName: String,
    private val descriptor: FileDescriptor
) {

    operator fun invoke(): File {
        val file = File(fileSource.file, fileName)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        Rect().also {
            BitmapFactory.decodeFileDescriptor(descriptor, it, options)
        }
        // For example, a 4000 by 3000 image gives 12,000,000 pixels, which is above the limit.
        val resolution = options.outWidth * options.outHeight
        val maxResolution = 7_000_000
        val sourceBitmap = if (resolution > maxResolution) {
            // For 12,000,000 pixels, scale 1 keeps 12,000,000 and scale 2 gives 3,000,000, so the
            // loop stops at 2.
            var scale = 1
            // grow the sample size until the sampled pixel count fits the limit
            while (1 / scale.toDouble().pow(2.0) * resolution > maxResolution) {
                scale *= 2
            }
            if (scale > 1) {
                BitmapFactory.Options().run {
                    inSampleSize = scale
                    val bitmap = BitmapFactory.decodeFileDescriptor(descriptor, Rect(), this)
                    // After a sampled decode, outWidth and outHeight hold the sampled size, so
                    // this call asks for the size the bitmap already has.
                    Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true)
                        .also {
                            // createScaledBitmap can return its input unchanged, so the decoded
                            // bitmap is recycled only when a separate copy was made.
                            if (bitmap != it) {
                                bitmap.recycle()
                            }
                        }
                }
            } else {
                BitmapFactory.decodeFileDescriptor(descriptor)
            }
        } else {
            BitmapFactory.decodeFileDescriptor(descriptor)
        }
        if (sourceBitmap != null) {
            val extension = file.extension
            // Any extension other than png, in any case, falls back to JPEG, and so does a file
            // with no extension.
            val format = if ("png".equals(extension, ignoreCase = true)) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            // Read before the output is written; if reading fails, the value falls back to 0.
            val orientation = try {
                h_2(descriptor).c()
            } catch (e: java.lang.Exception) {
                Logger2.log(4, LogCategory.BITMAP_MANIPULATION, e, "ImageResizer", null)
                0
            }
            file.outputStream().buffered().use {
                sourceBitmap.compress(format, 80, it)
                // Recycled inside the use block, right after compression, so the bitmap's memory
                // is freed before the stream is closed.
                sourceBitmap.recycle()
            }
            try {
                // Runs only after the buffered stream has closed, so it works on the finished
                // file.
                h_2(file.absolutePath).run {
                    D(orientation.toString())
                    z()
                }
            } catch (e: java.lang.Exception) {
                Logger2.log(4, LogCategory.BITMAP_MANIPULATION, e, "ImageResizer", null)
            }
            HashUtil.logValue(
                "createBitmap(): outputFile.getAbsolutePath() = ",
                file.absolutePath,
                LogCategory.BITMAP_MANIPULATION,
                "ImageResizer",
                null
            )
        }
        return file
    }

}
