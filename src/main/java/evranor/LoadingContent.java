/*
 * Content variant for the loading screen with no fields of its own. Every instance equals every
 * other and shares one hash, so any two LoadingContent values are interchangeable; toString names
 * the shared marker.
 */
package evranor;

import screencontent.LoadingMarker;

public final class LoadingContent extends EvraNorContent {

    public LoadingContent() {
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Loading(content=" + LoadingMarker.INSTANCE + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The same constant that LoadingState returns and LoadedState adds to its hash.
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        // fixed hash standing for the loading marker content
        return 593842422;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingContent)) {
            return false;
        }
        // Compares the marker with itself, so passing the type check decides equality.
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        if (!loadingMarker.equals(loadingMarker)) {
            return false;
        }
        return true;
    }
}
