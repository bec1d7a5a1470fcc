package com.pelnono.apps.android.api.exception

/** The push has no pepper_push_message_type. */
class NotificationTemplateWithoutPushMessageTypeException(
    val displayTemplate: String?,
    val pushMessageType: String?,
    val pushMessageSubtype: String?,
) : Exception("displayTemplate=$displayTemplate, pushMessageType=$pushMessageType, pushMessageSubtype=$pushMessageSubtype")
