package helpers

import android.app.Application
import app.setup.LinkSchemes
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig
import com.pelnono.apps.android.R

/**
 * Starts the Iterable SDK with the app's key; links it opens are limited to the app's schemes.
 */
fun initializeIterable(linkSchemes: LinkSchemes, application: () -> Application) {
    val app = application()
    val config = IterableConfig.Builder()
        .setAllowedProtocols(LinkSchemes.SUPPORTED_SCHEMES)
        .setPushIntegrationName(app.packageName)
        .build()
    IterableApi.initialize(app, app.getString(R.string.iterable_api_key), config)
}
