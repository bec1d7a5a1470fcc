/*
 * Edit event that carries whether expired items should be hidden, compared by that single flag.
 */
package app.threadlist;

public final class ToggleHideExpired extends EditDataBase {
    public final boolean hideExpired;

    public ToggleHideExpired(boolean hideExpired) {
        this.hideExpired = hideExpired;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ToggleHideExpired)) {
            return false;
        } else {
            // Any two instances with the same flag are equal, whatever their identity.
            return this.hideExpired == ((ToggleHideExpired) o).hideExpired;
        }
    }

    @Override
    public int hashCode() {
        // For example, true hashes to 1231 and false to 1237, the values Boolean.hashCode defines.
        return Boolean.hashCode(this.hideExpired);
    }

    @Override
    public String toString() {
        return "ToggleHideExpired(hideExpired=" + this.hideExpired + ')';
    }
}
