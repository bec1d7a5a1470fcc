package app.host

import android.content.Context
import app.injection.MultiDelegate
import com.pelnono.analytics.model.OcularContext

/**
 * A thread screen as its parts see it: where its actions happen and the analytics data it sends.
 */
interface ThreadHost {
    val ocularContext: OcularContext

    fun getContext(): Context

    /** The screen's analytics data: its name and the thread's ids. */
    fun getAnalyticsData(): MultiDelegate
}
