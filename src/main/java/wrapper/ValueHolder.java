package wrapper;

import app.lorlaza.AppSettings;

/** Simple holder type for [value]. */
public final class ValueHolder {
    public final AppSettings value;

    /**
     * Keeps the given settings as passed; a null value is not rejected.
     */
    public ValueHolder(AppSettings value) {
        this.value = value;
    }
}
