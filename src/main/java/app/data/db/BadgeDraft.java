package app.data.db;

/** A badge being read from the configuration, field by field, before it becomes a {@link Badge}. */
public final class BadgeDraft {
    public long id;
    public String description;
    public String lockedDescription;
    public String name;
    public String detail;
    public String smallUri;
    public String smallGreyscaleUri;
    public String largeUri;
    public String largeGreyscaleUri;
}
