/*
 * Page state that holds loaded HTML alongside the fixed loading marker. Equality and hashing
 * depend on htmlContent alone, because the marker part is the same for every instance.
 */
package evranor;

import screencontent.LoadingMarker;

public final class LoadedState extends PageState {
    public final String htmlContent;

    public LoadedState(String str) {
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        this.htmlContent = str;
    }

    @Override // java.lang.Object
    public final String toString() {
        String str = this.htmlContent;
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        return "Loaded(htmlContent=" + str + ", webViewLoading=" + loadingMarker + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For htmlContent "a", 97 * 31 = 3007, and adding the constant gives 593845429.
        int result = this.htmlContent.hashCode() * 31;
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        // fixed hash standing for the loading marker
        return result + 593842422;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedState)) {
            return false;
        }
        if (!this.htmlContent.equals(((LoadedState) obj).htmlContent)) {
            return false;
        }
        LoadingMarker loadingMarker = LoadingMarker.INSTANCE;
        // Compares the marker with itself, so only htmlContent decides equality.
        if (!loadingMarker.equals(loadingMarker)) {
            return false;
        }
        return true;
    }
}
