package com.pelnono.apps.android.api.exception

/** A sync request that could not be made or read. */
open class ErrorSyncableException(cause: Throwable? = null) : Exception(cause)
