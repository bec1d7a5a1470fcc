/*
 * Decides in-WebView navigation by classifying each url as internal or not and passing the Uri and
 * that flag to handler. The handler's Boolean is returned, so true stops WebView's own load.
 */
package webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException

class UrlOverrideClient(
    private val primaryDomain: String?,
    private val secondaryDomain: String?,
    private val scheme: String?,
    private val handler: (Uri, Boolean) -> Boolean,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            ExceptionLogger.log(LogException.InvalidUri(e, url))
            // A url that fails to parse is logged and then loaded normally, without calling
            // handler.
            return false
        }
        return isInternalUrl(uri)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        return isInternalUrl(uri)
    }

    private fun isInternalUrl(uri: Uri): Boolean {
        val isWebScheme = uri.scheme == "http" || uri.scheme == "https"
        val isCustomScheme = isWebScheme || (scheme != null && uri.scheme == scheme)

        val isPrimaryInternal = uri.host == primaryDomain
        val isSecondaryInternal = secondaryDomain != null && uri.host == secondaryDomain

        val isInternal = isCustomScheme && (isPrimaryInternal || isSecondaryInternal)

        return handler(uri, isInternal)
    }
}
