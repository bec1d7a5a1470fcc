/*
 * Five mutable public fields, each starting at zero or null.
 */
package app.data.db;

public final class ProfileCache {
    public long createdAt;
    public long expiresAt;
    public String name;
    public String url;
    public int version;
}
