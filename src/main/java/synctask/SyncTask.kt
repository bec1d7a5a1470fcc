package synctask

import android.content.Context

/** One step of a sync against the API: [run] does it and gives its status (1: done, 2: nothing new, other: failed). */
abstract class SyncTask(@JvmField val context: Context) {
    abstract fun run(): Int
}
