/*
 * Mutable holder of public fields: anchorId, anchorOffset, firstItemId and lastItemId start at -1,
 * and every other field starts at its Java default.
 */
package app.data.db;

public final class ListState {
    public long anchorId = -1;
    public long anchorOffset = -1;
    public content.CommentContent error;
    public long firstItemId = -1;
    public boolean hasMore;
    public boolean isEmpty;
    public boolean isLoading;
    public boolean isRefreshing;
    public long lastItemId = -1;
    public long lastRequested;
    public long lastUpdated;
    public int pageIndex;
}
