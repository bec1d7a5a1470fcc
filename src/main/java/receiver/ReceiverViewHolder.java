/*
 * A final subclass of LifecycleBase that only forwards its int type to the superclass constructor.
 */
package receiver;

import app.lifecycle.LifecycleBase;

public final class ReceiverViewHolder extends LifecycleBase {

    public ReceiverViewHolder(int type) {
        super(type);
    }
}
