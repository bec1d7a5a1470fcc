// Stand-in for the Usercentrics consent SDK (not on Maven Central): the options the app starts it with.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

data class UsercentricsOptions(
    val settingsId: String,
    val defaultLanguage: String,
    val version: String,
    val timeoutMillis: Long,
    val loggerLevel: UsercentricsLoggerLevel,
    val ruleSetId: String,
    val consentMediation: Boolean,
    val initTimeoutMillis: Long?,
    val networkTimeoutMillis: Long,
)
