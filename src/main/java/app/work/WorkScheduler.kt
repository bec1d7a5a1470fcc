package app.work

import androidx.work.WorkManager

/**
 * Hands the app's background work to [workManager].
 */
class WorkScheduler(val workManager: WorkManager)
