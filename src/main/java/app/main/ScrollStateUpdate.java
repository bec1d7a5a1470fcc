/*
 * Thread-data update that carries one int offset. Equality and hash depend only on that int, so
 * two updates with the same offset are equal.
 */
package app.main;

import fragment.FragmentTransactions;

public final class ScrollStateUpdate extends ThreadDataUpdate {
    public final int offset;

    public ScrollStateUpdate(int i) {
        this.offset = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollStateUpdate)) {
            return false;
        }
        ScrollStateUpdate other = (ScrollStateUpdate) obj;
        // Plain int comparison: offsets 5 and 5 match, while 5 and -5 do not.
        return this.offset == other.offset;
    }

    public final int hashCode() {
        return Integer.hashCode(this.offset);
    }

    public final String toString() {
        // Builds the text from the class label and the offset.
        return FragmentTransactions.appendAndBuild(new StringBuilder("ScrollStateUpdate(offset="), this.offset, ")");
    }
}
