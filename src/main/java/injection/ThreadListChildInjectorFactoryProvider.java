/*
 * Creates a new factory on each get() call for items and sheets beneath a thread list, taking
 * appComponent and the threadListSubcomponent field from the ThreadListSubcomponent given at
 * construction. Kinds 0, 1 and 2 build ThreadListItemInjectorFactory with 2, 0 and 1, so the
 * numbers are rotated rather than copied. Kind 3 builds ThreadListSheetInjectorFactory with 0, and
 * every other kind builds it with 1.
 */
package injection;

import threadlist.ThreadListSubcomponent;

public final class ThreadListChildInjectorFactoryProvider implements ri.e_2 {
    // Selects which injector factory get() creates.
    public final int kind;
    /**
     * The factories get this object's threadListSubcomponent field, cast to
     * ThreadListSubcomponent, as their parent rather than this object.
     */
    public final ThreadListSubcomponent subcomponent;

    public ThreadListChildInjectorFactoryProvider(ThreadListSubcomponent subcomponent, int kind) {
        this.kind = kind;
        this.subcomponent = subcomponent;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListItemInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 2);
                }
            case 1:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListItemInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 0);
                }
            case 2:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListItemInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 1);
                }
            case 3:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListSheetInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 0);
                }
            // Negative kinds and kinds from 4 up all land here.
            default:
                {
                    ThreadListSubcomponent threadList;
                    return new ThreadListSheetInjectorFactory((AppComponent) (threadList = subcomponent).appComponent, (ThreadListSubcomponent) threadList.threadListSubcomponent, 1);
                }
        }
    }
}
