package recycler;

/**
 * Hands out the offsets of an adapter's row kinds: a row's stable id is its own id times
 * [multiplier] plus its kind's offset.
 */
public final class SyncStepTask {
    public final int size;
    public int lastId;
    public int multiplier;

    public SyncStepTask(int size) {
        this.size = size;
    }

    /** The next kind's offset. */
    public int nextId() {
        return ++lastId;
    }
}
