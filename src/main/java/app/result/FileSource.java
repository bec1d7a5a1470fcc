/*
 * Holds a file; ContentFileSource writes uploaded copies into that file's parent directory.
 */
package app.result;

import app.coroutines.CoroutineDispatcherProvider;
import java.io.File;

public final class FileSource {
    public final File file;

    public FileSource(File file, CoroutineDispatcherProvider dispatcherProvider) {
        this.file = file;
    }
}
