package com.pelnono.apps.android.api.exception

/** Posting a template notification failed; the cause says why. */
class AndroidNotificationDisplayException(cause: Throwable) : Exception(cause)
