/*
 * Mutable holder of eight public fields; id starts at -1 and the rest start at Java defaults.
 */
package app.data.db;

public final class SettingsState {
    public boolean enabled;
    public long endTime;
    public boolean hidden;
    public long id = -1;
    public int mode;
    public boolean muted;
    public long startTime;
    public long updatedAt;
}
