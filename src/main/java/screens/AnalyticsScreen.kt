package screens

import app.analytics.ScreenProperties

/** A screen that names itself to analytics. */
interface AnalyticsScreen {
    fun screenProperties(): ScreenProperties
}
