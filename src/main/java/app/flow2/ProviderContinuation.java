package app.flow2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the suspended state of ColorUtils.process; resume re-enters it with this object as the
 * continuation.
 */
public final class ProviderContinuation extends ContinuationBase {
    public Object result;
    public int state;
    public final ColorUtils owner;

    public ProviderContinuation(ColorUtils owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // The sign bit flags a resumed call before it is entered again.
        state |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
