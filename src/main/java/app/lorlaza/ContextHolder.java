/*
 * Wraps an Android Context so ReadLongOrFailureCoroutine can receive it as its coroutine receiver.
 */
package app.lorlaza;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
