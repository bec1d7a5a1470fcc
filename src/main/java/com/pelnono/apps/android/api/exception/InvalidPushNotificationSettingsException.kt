package com.pelnono.apps.android.api.exception

/** A push notification setting without a name, a label or a value; it is left out. */
class InvalidPushNotificationSettingsException(
    val name: String?,
    val label: String?,
    val value: Boolean?,
) : Exception("name=$name, label=$label, value=$value")
