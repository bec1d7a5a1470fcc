package util

import android.app.Activity
import app.ui.thread.hideKeyboard

/** What a screen does as it closes. */
object ActivityUtils {
    /** Hides the keyboard, so it does not stay over the screen below. */
    @JvmStatic
    fun beforeFinish(activity: Activity) = hideKeyboard(activity)
}
