/*
 * Adapts a ThreadActionHandler into a no-argument Kotlin function. The kind fixed at construction
 * picks which of three thread actions the handler gets each time invoke runs, and the call always
 * returns Unit.
 */
package app.list.state;

import app.threadlist.ThreadActionFirst;
import app.threadlist.ThreadActionHandler;
import app.threadlist.ThreadActionSecond;
import app.threadlist.ThreadActionThird;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the action selected by {@code kind} to the handler.
 */
public final class DispatchAction implements Function0 {

    public final int kind;
    public final ThreadActionHandler action;

    public DispatchAction(ThreadActionHandler threadActionHandler, int n) {
        this.kind = n;
        this.action = threadActionHandler;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the first action and 1 the second; any other value, for example 5 or -1,
        // sends ThreadActionThird.
        switch (this.kind) {
            case 0:
                this.action.invoke(ThreadActionFirst.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.action.invoke(ThreadActionSecond.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.action.invoke(ThreadActionThird.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
