/*
 * Coroutine body that builds a SettingsManager from the activity and the dispatcher provider, then
 * hands a ResetLastVote task to runIn on Dispatchers.IO.
 */
package app.main

import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.lorlaza.ResetLastVote
import app.lorlaza.SettingsManager
import app.tasks.runIn
import com.pelnono.apps.android.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MainActivityLoadCoroutine(
    private val dataSource: CoroutineDispatcherProvider,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new manager is created on each invocation, so nothing carries over between launches.
        val settingsManager = SettingsManager(UiComponentFactory(), dataSource, activity)
        runIn(settingsManager, Dispatchers.IO, ResetLastVote(2, null))
    }
}
