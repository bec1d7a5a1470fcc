package com.pelnono.apps.android.api.exception

/** The push has no unique_id, so it cannot be stored or shown. */
class NotificationTemplateWithoutUniqueIdException(
    val displayTemplate: String?,
    val pushMessageType: String?,
    val pushMessageSubtype: String?,
) : Exception("displayTemplate=$displayTemplate, pushMessageType=$pushMessageType, pushMessageSubtype=$pushMessageSubtype")
