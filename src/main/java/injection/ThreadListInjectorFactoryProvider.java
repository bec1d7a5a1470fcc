/*
 * Creates a new factory on each get() call for the thread-list screen, drawing appComponent and
 * the threadListSubcomponent field from the ThreadListSubcomponent given at construction. The
 * mapping has the same shape as ThreadListChildInjectorFactoryProvider. Kinds 0, 1 and 2 give
 * ThreadListInjectorFactory with 2, 0 and 1, kind 3 gives ThreadListDialogInjectorFactory with 0,
 * and any other kind gives it with 1.
 */
package injection;

import threadlist.ThreadListSubcomponent;

public final class ThreadListInjectorFactoryProvider implements ri.e_2 {
    // Selects which injector factory get() creates.
    public final int kind;
    public final ThreadListSubcomponent subcomponent;

    public ThreadListInjectorFactoryProvider(ThreadListSubcomponent subcomponent, int kind) {
        this.kind = kind;
        this.subcomponent = subcomponent;
    }

    @Override
    public final Object get() {
        // No result is cached, so two get() calls with the same kind return two distinct factories
        // built from the same fields.
        switch (kind) {
            case 0:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 2);
                }
            case 1:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 0);
                }
            case 2:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 1);
                }
            case 3:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListDialogInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 0);
                }
            default:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListDialogInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 1);
                }
        }
    }
}
