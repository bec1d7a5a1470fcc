/*
 * Decides whether a prompt may show, using a stored last-shown date and a recent-vote lookup.
 */
package app.lorlaza

import calls.callCatching
import app.ui.compose.getValueOrDefault
import app.ui.compose2.UiHelpers2
import java.util.concurrent.TimeUnit

private suspend fun AppSettings.isLorreZaVisible(minDurationMillis: Int, promptIntervalMillis: Int): Boolean {
    val lastShowDateMillis = preferences.getLong("vote_prompt_visibility", 0L)
    val promptIntervalReached = UiHelpers2.elapsedSince(config, lastShowDateMillis, TimeUnit.DAYS) >= promptIntervalMillis

    // The lookup runs on the IO dispatcher, and any failure counts as not voted. The prompt then
    // stays hidden even when the interval has passed.
    val hasVotedWithinDuration = callCatching(coroutineDispatcherProvider.io) {
        hasVotedRecently(durationMillis = minDurationMillis)
    }.getValueOrDefault(false)

    return promptIntervalReached && hasVotedWithinDuration
}
