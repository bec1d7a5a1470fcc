package com.pelnono.apps.android.api.exception

/** The push names a display template the app cannot show. */
class UnknownNotificationTemplateException(
    val displayTemplate: String?,
    val pushMessageType: String?,
    val pushMessageSubtype: String?,
) : Exception("displayTemplate=$displayTemplate, pushMessageType=$pushMessageType, pushMessageSubtype=$pushMessageSubtype")
