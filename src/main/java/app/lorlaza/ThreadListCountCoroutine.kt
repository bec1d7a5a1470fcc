/*
 * Counts thread list views in preferences and sets a one-time onboarding flag on the second view.
 */
package app.lorlaza

import calls.callCatching
import logging.Logger2
import app.ui.compose.getValueOrDefault

private suspend fun AppSettings.countThreadListView() {
    // A failed read counts as 0, so the stored count restarts at 1.
    val viewCount = callCatching(coroutineDispatcherProvider.io) { readThreadViewCount() }.getValueOrDefault(0) + 1
    val success = preferences.edit().putInt("thread_list_view_count", viewCount).commit()

    // Only the exact value 2 sets the flag, so later views leave it untouched.
    if (viewCount == 2) {
        preferences.edit().putInt("show_onboarding_transparency_money", 1).apply()
    }

    if (!success) Logger2.logError("AppInternalError", throwable = Exception("Default GlobalError.AppInternalError Exception"))
}
