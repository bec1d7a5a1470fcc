/*
 * Turns a path string into a readable local File inside a Result. An existing file is returned as
 * is. Any other path is parsed as a content URI and its bytes are copied into the parent directory
 * of FileSource's file.
 */
package app.result;

import android.content.ContentResolver;
import android.net.Uri;
import app.coroutines.CoroutineDispatcherProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ContentFileSource {
    public final ContentResolver contentResolver;
    public final FileSource fileSource;

    public ContentFileSource(ContentResolver contentResolver, FileSource fileSource, CoroutineDispatcherProvider dispatcherProvider) {
        this.contentResolver = contentResolver;
        this.fileSource = fileSource;
    }

    /**
     * The file at [path], or for a content URI a copy of its content next to [fileSource]'s file;
     * a content that can't be read is a failure.
     */
    public Result<File> openFileSource2(String path) {
        File file = new File(path);
        if (file.exists()) {
            return new Result.Success<>(file);
        }
        // The copy's name comes from the path's hash in hex, so a hash of 255 gives upload-ff; the
        // same path always writes to and overwrites the same file.
        File copy = new File(fileSource.file.getParentFile(), "upload-" + Integer.toHexString(path.hashCode()));
        try (InputStream in = contentResolver.openInputStream(Uri.parse(path)); OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null, and the output file has already been opened by this
            // point.
            if (in == null) {
                return new Result.Failure(UnexpectedServerResponseError.INSTANCE);
            }
            byte[] buffer = new byte[8192];
            // Copies up to 8192 bytes per pass until read returns -1 at the end of the stream.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return new Result.Success<>(copy);
        } catch (IOException | SecurityException e) {
            return new Result.Failure(UnexpectedServerResponseError.INSTANCE);
        }
    }
}
