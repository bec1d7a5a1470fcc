/*
 * Runs one of several fixed actions against a callback, picked by the id given at construction:
 * ids 0 to 2 pass a thread type wrapped in ColorUtils, any other id passes an empty string. Every
 * branch returns UnitValue.INSTANCE.
 */
package app.threads;

import com.pelnono.presentation.thread.ThreadType;

import lang.UnitValue;

import functions.Action;
import functions.Callback;

public final class ThreadSelectAction implements Action {
    public final int id;
    public final Callback callback;

    public ThreadSelectAction(Callback callback, int id) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 2 call the callback without a null check, so they need a non-null callback;
        // other ids skip the call when it is null.
        switch (this.id) {
            case 0:
                {
                    this.callback.invoke(new ColorUtils(ThreadType.DEAL));
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    this.callback.invoke(new ColorUtils(ThreadType.VOUCHER));
                    return UnitValue.INSTANCE;
                }
            case 2:
                {
                    this.callback.invoke(new ColorUtils(ThreadType.DISCUSSION));
                    return UnitValue.INSTANCE;
                }
            // Case 3 and the default branch behave identically.
            case 3:
                {
                    Callback callback = this.callback;
                    if (callback != null) {
                        callback.invoke("");
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    Callback callback = this.callback;
                    if (callback != null) {
                        callback.invoke("");
                    }
                    return UnitValue.INSTANCE;
                }
        }
    }
}
