package app.result;

import android.content.ContentResolver;
import app.coroutines.CoroutineDispatcherProvider;

public final class ContentFileSource {
    public final ContentResolver contentResolver;
    public final FileSource fileSource;

    /**
     * Both the resolver and file source are kept and fixed for the object's lifetime.
     */
    public ContentFileSource(ContentResolver contentResolver, FileSource fileSource, CoroutineDispatcherProvider dispatcherProvider) {
        this.contentResolver = contentResolver;
        this.fileSource = fileSource;
    }
}
