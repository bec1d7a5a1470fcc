/*
 * Wraps another WebViewClient and forwards each overridden callback to it with the same arguments,
 * returning its result where the callback has one. The wrapped client therefore keeps control over
 * navigation, errors and request interception. The only added behavior is on page start and
 * finish, where the onPageLoading and onPageLoaded lambdas run before the wrapped client is told.
 */
package webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

 class DelegatingWebViewClient(
    private val client: WebViewClient,
    private val onPageLoading: () -> Unit,
    private val onPageLoaded: () -> Unit,
) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        client.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        client.onPageCommitVisible(view, url)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        client.onFormResubmission(view, dontResend, resend)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        client.onScaleChanged(view, oldScale, newScale)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        client.onLoadResource(view, url)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        client.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?,
    ) {
        // The HttpAuthHandler is only passed on, so any credentials or cancellation come from
        // client.
        client.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?,
    ) {
        client.onReceivedHttpError(view, request, response)
    }

    override fun onReceivedLoginRequest(
        view: WebView?, realm: String?, account: String?, args: String?,
    ) {
        client.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The SslErrorHandler reaches client untouched, so proceeding with or cancelling the load
        // is left entirely to it.
        client.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returned as is; the Boolean tells WebView whether the loss of the render process was
        // handled.
        return client.onRenderProcessGone(view, detail)
    }

    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?,
    ) {
        client.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        client.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        client.onUnhandledKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Null from client lets WebView load the resource itself; a non-null response is used in
        // its place.
        return client.shouldInterceptRequest(view, url)
    }

    /**
     * Each overload goes to the same overload on client rather than to the other one, so client's
     * own defaults decide how the two relate.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        return client.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return client.shouldOverrideKeyEvent(view, event)
    }

    override fun onReceivedError(
        view: WebView?, errorCode: Int, description: String?, failingUrl: String?,
    ) {
        client.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?,
    ) {
        client.onReceivedError(view, request, error)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Runs before client.onPageStarted, so the loading callback fires even if client's handler
        // throws.
        onPageLoading.invoke()
        client.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // No url or load outcome is checked, so this fires for every finish WebView reports.
        onPageLoaded.invoke()
        client.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // True from client stops WebView from loading the url; false lets it load.
        return client.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return client.shouldOverrideUrlLoading(view, request)
    }
}
