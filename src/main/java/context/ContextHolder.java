package context;

import android.content.Context;

/** A holder which holds a [Context] instance. */
public final class ContextHolder {
    public final Context context;

    /**
     * Stores the reference itself; nothing here checks it for null.
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
