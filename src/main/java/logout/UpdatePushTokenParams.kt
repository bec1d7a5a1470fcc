package logout

/** Whether the device's push notifications are to be reported as [enabled]. */
data class UpdatePushTokenParams(val enabled: Boolean)
