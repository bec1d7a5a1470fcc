/*
 * Sends failures and key-value details to the crash reporter. The two failure helpers record a
 * throwable only when LocaleFormatter.isReportable accepts both it and its direct cause. The value
 * helpers key each entry as "messageId - variantId" and skip null or empty values.
 */
@file:JvmName("SharedHelpersKt")

package app.ui

import android.text.TextUtils
import app.reporting.CrashReporter
import java.io.UnsupportedEncodingException
import locale.LocaleFormatter
import results.FailedResult

// The crash reporter's logging helpers of SharedHelpers.kt, moved here so they build without the rest of that file.

fun logNonNetworkError(networkError: Throwable) {
    val cause = networkError.cause
    // A cause deeper than the direct one is not checked.
    if (!LocaleFormatter.isReportable(networkError) || (cause != null && !LocaleFormatter.isReportable(cause))) {
        return
    }
    CrashReporter.getInstance().recordException(networkError)
}

fun logResultError(result: FailedResult) {
    val networkError = result.error()
    val cause = networkError.cause
    if (!LocaleFormatter.isReportable(networkError) || (cause != null && !LocaleFormatter.isReportable(cause))) {
        return
    }
    // Acknowledged only on the reporting path, so a skipped failure stays unacknowledged.
    result.acknowledge()
    CrashReporter.getInstance().recordException(networkError)
}

fun logEncodingError(e: UnsupportedEncodingException, url: String?) {
    // The url is stored under "ENCODING - url" before the exception is recorded.
    logIfNotEmpty("ENCODING", "url", url)
    CrashReporter.getInstance().recordException(e)
}

fun logInt(value: Int, messageId: String, variantId: String) {
    // For messageId "feed" and variantId "B" the key is "feed - B", and the Int goes in as its
    // string.
    CrashReporter.getInstance().core.putValue("$messageId - $variantId", value.toString())
}

fun logLong(value: Long, messageId: String, variantId: String) {
    CrashReporter.getInstance().putLong(value, "$messageId - $variantId")
}

fun logBoolean(messageId: String, variantId: String, value: Boolean?) {
    value?.let { CrashReporter.getInstance().core.putValue("$messageId - $variantId", it.toString()) }
}

fun logNullableLong(messageId: String, variantId: String, value: Long?) {
    value?.let { logLong(it, messageId, variantId) }
}

fun logIfNotEmpty(messageId: String, label: String, value: String?) {
    if (!TextUtils.isEmpty(value)) {
        CrashReporter.getInstance().putString("$messageId - $label", value)
    }
}
