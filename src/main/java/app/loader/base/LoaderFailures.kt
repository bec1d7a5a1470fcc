@file:JvmName("LoaderFailures")

package app.loader.base

import android.os.Bundle
import app.result.AccountMustBeActivatedError
import app.result.ActivationFailed
import app.result.Failure
import app.result.Generic
import app.result.ValidationError

/** The status a loader writes under "arg:status" for [failure] (1 is kept for success). */
fun statusOf(failure: Failure): Int = when (failure) {
    is ValidationError -> STATUS_REFUSED
    is AccountMustBeActivatedError -> STATUS_ACTIVATION_REQUIRED
    is ActivationFailed -> STATUS_ACTIVATION_FAILED
    else -> STATUS_FAILED
}

/** Writes what [failure] tells into a loader's result: the server's message, if it gave one. */
fun putFailure(bundle: Bundle, failure: Failure) {
    val message = when (failure) {
        is ValidationError -> failure.validation.firstOrNull()?.message
        is Generic -> failure.message
        is ActivationFailed -> failure.message
        else -> null
    }
    bundle.putString("arg:error_message", message)
}

const val STATUS_FAILED = -1
const val STATUS_REFUSED = -2

/** The account must be activated first (the activation-required screen asks for it). */
const val STATUS_ACTIVATION_REQUIRED = -3

/** The server refused the activation link. */
const val STATUS_ACTIVATION_FAILED = -4
