/*
 * Exposes one shared instance as INSTANCE; execute returns only after the task finishes, and any
 * exception the task throws reaches the caller.
 */
package executor;

import java.util.concurrent.Executor;

// 实现了 Executor 接口，通常用于直接在当前线程执行任务
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }

}
