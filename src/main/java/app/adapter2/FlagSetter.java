/*
 * A Runnable that marks a DelegateAdapter as initialized when it runs.
 */
package app.adapter2;

import adapter.DelegateAdapter;

public final class FlagSetter implements Runnable {
    public final int kind;
    public final DelegateAdapter target;

    public FlagSetter(DelegateAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every kind value, whether 0, 1 or any other, ends the same way: target.initialized
        // becomes true.
        switch (this.kind) {
            case 0:
                this.target.initialized = true;
                return;
            case 1:
                this.target.initialized = true;
                return;
            default:
                this.target.initialized = true;
                return;
        }
    }
}
