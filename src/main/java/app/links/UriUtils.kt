/*
 * Builds and adjusts link URIs and turns them into intents that open a link outside the app. The
 * query helpers add analytics or extra parameters and log parse failures instead of throwing.
 * getBrowserIntentUri is the shared first step for both intent builders: it rejects scheme-less
 * links and rewrites the app's own scheme to https. openUri tries a plain text/html view intent
 * first, then a chooser built by createChooserIntent, and finally copies the link to the
 * clipboard.
 */
package app.links

import logging.Logger
import logging.LogCategory

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import com.pelnono.analytics.model.OcularContext
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException

import java.util.ArrayList

object UriUtils {
    @JvmStatic
    fun appendAnalyticsContext(ocularContext: OcularContext, uriString: String): Uri? {
        // An empty string yields null before parsing; a parse or build failure is logged with the
        // context value and also yields null.
        if (uriString.isEmpty()) {
            return null
        }
        try {
            return Uri.parse(uriString)?.buildUpon()?.appendQueryParameter("analytics_context", ocularContext.value)?.build()
        } catch (e: Exception) {
            ExceptionLogger.log(LogException.InvalidUri(e, uriString, ocularContext.value))
            return null
        }
    }

    @JvmStatic
    fun addQueryParameter(uri: Uri?, key: String?, value: String?): Uri? {
        // A null uri or null value returns the uri unchanged; a null key is passed straight to the
        // builder.
        return if (!(uri == null || value == null)) {
            uri.buildUpon()?.appendQueryParameter(key, value)?.build()
        } else {
            uri
        }
    }

    @JvmStatic
    fun appendQueryString(uri: Uri?, query: String?): Uri? {
        // With a null uri or query the input comes back as is; if the concatenated parse throws,
        // the failure is logged and the original uri is returned.
        if (!(uri == null || query == null)) {
            if (uri.getQuery() != null) {
                try {
                    return Uri.parse("$uri&$query")
                } catch (e: Exception) {
                    ExceptionLogger.log(LogException.InvalidUri(e, uri.toString(), query))
                }
            } else {
                return uri.buildUpon().query(query).build()
            }
        }
        return uri
    }

    @JvmStatic
    fun parseAndAppendQuery(uriString: String?, query: String?): Uri? {
        // A null string returns null, while a null query returns the parsed uri unchanged through
        // appendQueryString.
        if (uriString == null) {
            return null
        }
        try {
            return appendQueryString(Uri.parse(uriString), query)
        } catch (e: Exception) {
            ExceptionLogger.log(LogException.InvalidUri(e, uriString, query))
            return null
        }
    }

    @JvmStatic
    fun getBrowserIntentUri(context: Context, uri: Uri): Uri? {
        // Returns null only when the scheme is empty; otherwise the uri comes back unchanged or
        // with its scheme swapped to https.
        var uri = uri
        Logger.log(LogCategory.TOOLS, "UriUtils", "getBrowserIntentUriOrNull() uri = $uri", null as Throwable?)
        val scheme = uri.getScheme()
        if (TextUtils.isEmpty(scheme)) {
            Logger.d(LogCategory.TOOLS, "UriUtils", "getBrowserIntentUriOrNull() uri.getScheme() is NULL")
            ExceptionLogger.log(LogException.LinkNotOpening(uri.toString()))
            return null
        }
        // The app's own link scheme is opened in the browser as https
        if (scheme == context.getString(R.string.android_app_app_link_scheme)) {
            uri = uri.buildUpon().scheme("https").build()
            Logger.log(LogCategory.TOOLS, "UriUtils", "getBrowserIntentUriOrNull(): scheme " + context.getString(R.string.android_app_app_link_scheme) + " replaced by https uri = " + uri, null as Throwable?)
        }
        return uri
    }

    @JvmStatic
    fun createChooserIntent(context: Context, uri: Uri, chooserTitleRes: Int): Intent? {
        // Fails early with null when getBrowserIntentUri rejects the link, so no package query is
        // made.
        val browserIntentUri = getBrowserIntentUri(context, uri) ?: return null
        // A fixed https address is queried instead of the link itself, so the result lists apps
        // that handle web links in general.
        val intent = Intent("android.intent.action.VIEW", Uri.parse("https://www.example.org"))
        val queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536)
        val size = queryIntentActivities.size
        if (queryIntentActivities.isNotEmpty()) {
            if (size > 1) {
                // Each entry that is not this app becomes an intent aimed at one package, so this
                // app never appears as a choice.
                val intents = ArrayList<Intent>(size - 1)
                var intentDispatcherSeen = false
                var vrIntentDispatcherSeen = false
                for (resolveInfo in queryIntentActivities) {
                    Logger.log(LogCategory.TOOLS, "UriUtils", "ResolveInfo = $resolveInfo", null as Throwable?)
                    val packageName = resolveInfo.activityInfo.packageName
                    if (packageName == context.getPackageName()) {
                        continue
                    }
                    // Chrome may resolve twice (normal and VR dispatcher); only the first one is offered
                    if (packageName == "com.android.chrome") {
                        val name = resolveInfo.activityInfo.name
                        Logger.log(LogCategory.TOOLS, "UriUtils", "getIntentForOpenUrlInBrowser() activityName = $name", null as Throwable?)
                        // Whichever dispatcher comes first is kept and sets its flag; the later
                        // one finds the other flag set and is skipped, so both flags end up true.
                        if (name == "com.google.android.apps.chrome.IntentDispatcher") {
                            if (vrIntentDispatcherSeen) {
                                Logger.log(LogCategory.TOOLS, "UriUtils", "getIntentForOpenUrlInBrowser() this ResolveInfo was ignored = $resolveInfo", null as Throwable?)
                                intentDispatcherSeen = true
                                continue
                            }
                            intentDispatcherSeen = true
                        } else if (name == "com.google.android.apps.chrome.VrIntentDispatcher") {
                            if (intentDispatcherSeen) {
                                Logger.log(LogCategory.TOOLS, "UriUtils", "getIntentForOpenUrlInBrowser() this ResolveInfo was ignored = $resolveInfo", null as Throwable?)
                                vrIntentDispatcherSeen = true
                                continue
                            }
                            vrIntentDispatcherSeen = true
                        }
                    }
                    val browserIntent = Intent("android.intent.action.VIEW", browserIntentUri)
                    browserIntent.putExtra("com.android.browser.application_id", context.getPackageName())
                    browserIntent.putExtra("create_new_tab", true)
                    browserIntent.setPackage(packageName)
                    intents.add(browserIntent)
                }
                // The first collected intent is the chooser's target; the rest are offered as
                // extra initial choices.
                val chooserIntent = Intent.createChooser(intents.removeAt(0), context.getString(chooserTitleRes))
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intents.toTypedArray())
                return chooserIntent
            }
            val resolveInfo = queryIntentActivities[0]
            // With one match that is this app itself, no outside browser exists, so a generic
            // text/html view intent is returned for the system to resolve.
            if (resolveInfo.activityInfo.packageName == context.getPackageName()) {
                Logger.log(LogCategory.TOOLS, "UriUtils", "handleIntentUri(): No browser found for uri = $browserIntentUri", null as Throwable?)
                ExceptionLogger.log(LogException.LinkNotOpening(uri.toString()))
                val fallbackIntent = Intent("android.intent.action.VIEW")
                fallbackIntent.setDataAndType(browserIntentUri, "text/html")
                return fallbackIntent
            }
            // A single outside match gets a view intent aimed at its package with no chooser.
            val browserIntent = Intent("android.intent.action.VIEW", browserIntentUri)
            browserIntent.putExtra("com.android.browser.application_id", context.getPackageName())
            browserIntent.putExtra("create_new_tab", true)
            browserIntent.setPackage(resolveInfo.activityInfo.packageName)
            return browserIntent
        } else {
            // With no match at all, the same generic text/html fallback as the single self-match
            // case is returned.
            Logger.log(LogCategory.TOOLS, "UriUtils", "handleIntentUri(): No browser found for uri = $browserIntentUri", null as Throwable?)
            ExceptionLogger.log(LogException.LinkNotOpening(uri.toString()))
            val fallbackIntent = Intent("android.intent.action.VIEW")
            fallbackIntent.setDataAndType(browserIntentUri, "text/html")
            return fallbackIntent
        }
    }

    /** The intent that opens [uri], in the app when the app handles it, else in another app. */
    @JvmStatic
    fun createIntent(context: Context, uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)

    @JvmStatic
    fun createBrowserViewIntent(context: Context, uri: Uri): Intent? {
        val browserIntentUri = getBrowserIntentUri(context, uri) ?: return null
        val intent = Intent("android.intent.action.VIEW")
        intent.setDataAndType(browserIntentUri, "text/html")
        return intent
    }

    @JvmStatic
    fun openUrlInBrowser(activity: Activity, url: String): Boolean {
        return openUri(activity, Uri.parse(url), R.string.openWithChooserTitle)
    }

    @JvmStatic
    fun openUri(context: Context, uri: Uri, chooserTitleRes: Int): Boolean {
        // A null intent means the link has no scheme, so nothing is started and false is returned.
        var createBrowserViewIntent = createBrowserViewIntent(context, uri)
        if (createBrowserViewIntent != null) {
            try {
                context.startActivity(createBrowserViewIntent)
            } catch (e: Exception) {
                // The direct start failed, so a chooser of specific browser packages is tried
                // next.
                ExceptionLogger.log(LogException.BasicBrowserIntentNotOpening(e, uri.toString()))
                createBrowserViewIntent = null
                try {
                    createBrowserViewIntent = createChooserIntent(context, uri, chooserTitleRes)
                    if (createBrowserViewIntent != null) {
                        context.startActivity(createBrowserViewIntent)
                    }
                } catch (e2: Exception) {
                    // Reached only when building or starting the chooser throws.
                    ExceptionLogger.log(LogException.ActivityNotOpening(e2, uri.toString()))
                    // Nothing could open the link: copy it to the clipboard instead
                    val systemService = context.getSystemService("clipboard")
                    // The clipboard is written only if the service really is a ClipboardManager;
                    // the toast text tells the user which case happened.
                    val messageRes = if (systemService is ClipboardManager) {
                        systemService.setPrimaryClip(ClipData.newPlainText(null, uri.toString()))
                        R.string.cannot_open_url_copied_to_clipboard
                    } else {
                        R.string.cannot_open_url_did_not_copy_to_clipboard
                    }
                    Toast.makeText(context, messageRes, 1).show()
                    return false
                }
            }
            // True once the first start succeeds or the chooser step ends without throwing; false
            // only when no browser URI could be built or both attempts threw.
            return true
        }
        return false
    }

    /**
     * Strip out the "android_app" URI query parameter, if it exists.
     */
    @JvmStatic
    fun stripAndroidAppParameter(uri: Uri): Uri {
        val android_app = "android_app"
        var uriResult: Uri = uri
        try {
            // The query is cleared and rebuilt from the parsed names. getQueryParameter gives only
            // the first value of a name, so a repeated key keeps one value. Example:
            // "?a=1&android_app=x&b=2" becomes "?a=1&b=2".
            var uriBuilder = uri.buildUpon().clearQuery()
            for (paramKey in uri.getQueryParameterNames()) {
                val paramValue = uri.getQueryParameter(paramKey)
                if (android_app == paramKey) {
                    continue
                }
                uriBuilder!!.appendQueryParameter(paramKey, paramValue)
            }
            uriResult = uriBuilder!!.build()
        } catch (e:java.lang.Exception) {
            // do nothing if anything weird happens; the original uri is returned
        }
        return uriResult
    }
}
