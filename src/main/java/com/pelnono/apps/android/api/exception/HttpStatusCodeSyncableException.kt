package com.pelnono.apps.android.api.exception

import com.pelnono.apps.android.api.sync.base.`Syncable$ErrorCode`

/** The API answered [statusCode]; its error body fills the message, the code and the fields that failed validation. */
class HttpStatusCodeSyncableException(@JvmField val statusCode: Int) : ErrorSyncableException() {
    @JvmField
    var errorMessage: String? = null

    @JvmField
    var errorCode: `Syncable$ErrorCode` = `Syncable$ErrorCode`.ERROR_CODE_UNDEFINED

    @JvmField
    var validationFields: ArrayList<String>? = null

    @JvmField
    var validationMessages: ArrayList<String>? = null
}
