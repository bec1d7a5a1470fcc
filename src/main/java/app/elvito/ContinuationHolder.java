/*
 * Wraps one HeldValue, fixed at construction, under the name continuation.
 */
package app.elvito;

import app.holder.HeldValue;

public final class ContinuationHolder {
    public final HeldValue continuation;

    public ContinuationHolder(HeldValue continuation) {
        this.continuation = continuation;
    }
}
