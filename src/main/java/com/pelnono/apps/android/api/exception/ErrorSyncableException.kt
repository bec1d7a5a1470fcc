package com.pelnono.apps.android.api.exception

/** A sync request that could not be made or read. */
open class ErrorSyncableException(cause: Throwable? = null) : Exception(cause) {
    /** The failed account update's action, e-mail and file (path or URI), when it was one. */
    @JvmField var actionType = 0
    @JvmField var email: String? = null
    @JvmField var filePath: String? = null
    @JvmField var fileUri: String? = null
}
