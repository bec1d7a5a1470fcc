/*
 * Page state for loading with no fields. All instances are equal and share one fixed hash, so
 * observers comparing states see no change between two LoadingState values.
 */
package evranor;

import screencontent.LoadingMarker;

public final class LoadingState extends PageState {

    @Override // java.lang.Object
    public final String toString() {
        return "Loading(content=" + LoadingMarker.INSTANCE + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        // fixed hash standing for the loading marker content
        return 593842422;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        // Compares the marker with itself, so passing the instanceof check is enough for equality.
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        if (!loadingMarker.equals(loadingMarker)) {
            return false;
        }
        return true;
    }
}
