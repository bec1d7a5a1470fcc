package trackers

import android.content.Context

/** The trackers the job constraints read. */
class TrackerSet(
    @JvmField val context: Context,
    @JvmField val primaryTracker: Any?,
    @JvmField val secondaryTracker: Any?,
    @JvmField val tertiaryTracker: Any?,
    @JvmField val sharedTracker: Any?,
)
