package runner

import android.content.Context
import android.os.Bundle
import http.SyncRequest
import synctask.SyncTask
import syncing.BaseSyncTask

/**
 * Runs [tasks] in order with one shared request, until one fails (a status other than 1 or 2), and
 * gives the last status (1 when there are no tasks).
 */
class SyncTaskRunner(val context: Context, val tasks: Array<SyncTask>, val bundle: Bundle) {
    fun run(): Int {
        val request = SyncRequest.create(context)
        var status = 1
        for (task in tasks) {
            if (task is BaseSyncTask) task.request = request
            status = task.run()
            if (status != 1 && status != 2) break
        }
        return status
    }
}
