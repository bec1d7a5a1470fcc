package browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import logging.AppLogger

/** Opens [url] (https:// when it names no scheme) in the browser; a failure is logged. (Moved here from app.ui.compose4's AppUiKt.kt.) */
fun openUrl(context: Context, url: String) {
    kotlin.runCatching {
        url.trim().let { trimmed ->
            if (!trimmed.contains("://")) "https://$trimmed" else trimmed
        }.also { formattedUrl ->
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(formattedUrl)
                ).putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            )
        }
    }.onFailure { e ->
        AppLogger.instance.error("Error when opening URL<$url>", e)
    }
}
