package app.main;

/**
 * Pairs a string array with an index; the index is not checked against the array.
 */
public final class IndexedStrings {
    public final String[] strings;
    public final int index;

    public IndexedStrings(String[] strings, int index) {
        this.index = index;
        this.strings = strings;
    }
}
