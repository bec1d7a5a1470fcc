/*
 * Adapts a ThreadActionHandler into a no-argument function. Each time it is invoked, it sends one
 * of two opt-in options, chosen by the kind fixed at construction, and then returns Unit.
 */
package app.list.state;

import app.threadlist.OptInOption;
import app.threadlist.ThreadActionHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the option selected by {@code kind} to the handler.
 */
public final class ThreadActionInvoker implements Function0 {

    public final int kind;
    public final ThreadActionHandler action;

    public ThreadActionInvoker(ThreadActionHandler threadActionHandler, int n) {
        this.kind = n;
        this.action = threadActionHandler;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 sends ADD_TO_BOOKMARKS; every other value, such as 1 or -1, sends
        // GET_THREADS.
        switch (this.kind) {
            case 0:
                this.action.invoke(OptInOption.ADD_TO_BOOKMARKS);
                return Unit.INSTANCE;
            default:
                this.action.invoke(OptInOption.GET_THREADS);
                return Unit.INSTANCE;
        }
    }
}
