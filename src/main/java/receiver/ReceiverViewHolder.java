package receiver;

import app.base.LifecycleBase;

public final class ReceiverViewHolder extends LifecycleBase {

    public ReceiverViewHolder(int type) {
        super(type);
    }
}
