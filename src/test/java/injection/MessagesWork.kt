package injection

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Shadows.shadowOf

/** The app's WorkManager for a test, on the app's configuration, where queued work runs at once. */
fun <T> T.testWorkManager(): WorkManager where T : Application, T : Configuration.Provider {
    WorkManagerTestInitHelper.initializeTestWorkManager(
        this, Configuration.Builder(workManagerConfiguration).setExecutor(SynchronousExecutor()).build()
    )
    return WorkManager.getInstance(this)
}

/**
 * The states of the requests for [worker] once all have run (coroutine workers finish off the test
 * thread); the network that work may wait for is there. A retried request is given as ENQUEUED.
 */
fun Application.finishedStates(worker: Class<*>): List<WorkInfo.State> {
    val workManager = WorkManager.getInstance(this)
    val driver = WorkManagerTestInitHelper.getTestDriver(this)!!
    workManager.getWorkInfosByTag(worker.name).get().forEach { driver.setAllConstraintsMet(it.id) }
    fun done(info: WorkInfo) = info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        val infos = workManager.getWorkInfosByTag(worker.name).get()
        if (infos.isNotEmpty() && infos.all(::done)) return infos.map { it.state }
        Thread.sleep(10)
    }
    return workManager.getWorkInfosByTag(worker.name).get().map { it.state }
}

/** Runs [block] off the main thread, where Room allows database access. */
fun <T> offMainThread(block: () -> T): T {
    var result: Result<T>? = null
    kotlin.concurrent.thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}
