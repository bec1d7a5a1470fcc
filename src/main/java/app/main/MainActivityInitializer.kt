package app.main

import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.lorlaza.LorlazaConfigSource
import app.execution.executeOn
import app.result.Result.Failure
import app.result.Result.Success
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initializes the lorlaza configuration and the consent when the [MainActivity] is launched.
 * It also handles the splashscreen.
 */
suspend fun CoroutineDispatcherProvider.initializeMainActivity(activity: MainActivity) {

    // Gets its own CoroutineDispatcherProvider rather than this receiver; defineLorlazaOnus itself
    // runs on Dispatchers.Default.
    val lorlazaConfigSource = LorlazaConfigSource(
        factory = UiComponentFactory(),
        configListDao = PepperApplication.preferencesDatabaseInstance.configListDao,
        provider = CoroutineDispatcherProvider()
    )
    val consentInitializer = KvContentTile(PepperApplication.preferencesDatabaseInstance.anonymousUserDataDao)

    // define lorlaza onus provider
    when (val result = lorlazaConfigSource.executeOn(Dispatchers.Default) { defineLorlazaOnus() }) {
        is Success -> Unit
        is Failure -> throw IllegalStateException("A Success was expected: ${result.error}")
    }

    // Initialize consent
    consentInitializer.initializeConsent(
        onSuccess = {},
        onError = {}
    )

    // hand over to the activity on the main thread
    withContext(Dispatchers.Main) {
        // Reached only after defineLorlazaOnus succeeds; a Failure throws above and skips consent
        // and this call.
        activity.hideSplashScreen()
    }
}
