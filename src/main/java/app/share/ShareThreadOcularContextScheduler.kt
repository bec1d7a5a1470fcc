package app.share

import androidx.work.WorkManager

/** Gives the WorkManager that the report of a shared thread is queued on. */
class ShareThreadOcularContextScheduler(val workManager: WorkManager)
