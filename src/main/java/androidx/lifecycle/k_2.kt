/*
 * Ties a suspending job pair held in a dependency container to two lifecycle callbacks of a
 * view-bound base class. Callback g cancels and clears the running job, then starts the other job
 * only if none has started yet. Callback h requires that no job is running and starts a new one on
 * the main immediate dispatcher, so calls must alternate h, g, h for a container.
 */
package androidx.lifecycle

import dispatch.MainLoader
import dispatch.TaskScope
import app.di4.DependencyContainer
import tasks.Task
import tasks.TaskBuilders
import tasks.TaskSupport

public class k_2(viewId: Int) : V(viewId) {
    /**
     * Container whose runSuspending and maybeRun jobs these callbacks manage; while it is null
     * both callbacks only run the base behaviour.
     */
    @JvmField
    public var n: DependencyContainer? = null

    override fun g() {
        super.g()
        val container = n
        if (container != null) {
            val previousJob: Task? = container.runSuspending as TaskSupport?
            previousJob?.cancel(null)
            container.runSuspending = null
            if (container.maybeRun == null) {
                // The maybeRun job is started once and kept; later g calls only cancel
                // runSuspending.
                container.maybeRun = TaskBuilders.startTask(container.third as TaskScope, null, null, c_2(container, null), 3)
            }
        }
    }

    override fun h() {
        super.h()
        val container = n
        if (container != null) {
            if (container.runSuspending != null) {
                // Calling h twice without g in between throws here, because runSuspending is still
                // set.
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            val immediate = MainLoader.dispatcher.immediate
            container.runSuspending = TaskBuilders.startTask(container.third as TaskScope, immediate, null, b_2(container, null), 2)
        }
    }

    public suspend fun o() {
    }
}
