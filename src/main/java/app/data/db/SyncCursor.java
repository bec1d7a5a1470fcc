/*
 * Mutable public fields; lastSeenId and nextCursor start at -1, and the others start at defaults.
 */
package app.data.db;

public final class SyncCursor {
    public long lastSeenId = -1;
    public long nextCursor = -1;
    public int pageSize;
    public int retryCount;
    public long timestamp;
    public String token;
}
