/*
 * Turns a path or content URI string into a Result holding a File. It resolves a display name and
 * a read-only file descriptor, runs ImageResizeTask with them on Dispatchers.IO, and closes the
 * descriptor once that task returns. Any null along the way, such as a missing cursor or
 * descriptor, ends in Failed with a freshly logged DefaultGlobalError. Thrown exceptions are not
 * caught here.
 */
package app.result

import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import app.outcome.Failed
import app.result.Result
import app.result.Result.Success
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContentFileSource.openFile(uriString: String): Result<File> {
    val uri = Uri.parse(uriString)
    val file = File(uriString)
    // A local file path is opened directly; anything else is resolved through the content resolver.
    return (if (file.exists()) {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            ?.use { pfd ->
                withContext(
                    Dispatchers.IO, ImageResizeTask(
                        fileSource = fileSource,
                        name = file.name,
                        fileDescriptor = pfd.fileDescriptor,
                    )
                )
            }
    } else {
        // For a content URI string, the name comes from the DISPLAY_NAME column of the cursor's
        // first row.
        contentResolver.query(uri, null, null, null, null)
            ?.use {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                val name = it.getString(nameIndex)
                it.close()
                name
            }
            ?.let { name ->
                contentResolver.openFileDescriptor(uri, "r", null)
                    ?.use { pfd ->
                        withContext(
                            Dispatchers.IO, ImageResizeTask(
                                fileSource = fileSource,
                                name = name,
                                fileDescriptor = pfd.fileDescriptor,
                            )
                        )
                    }
            }
    })
        ?.let { Success(it) }
        ?: Failed(DefaultGlobalError())
}
