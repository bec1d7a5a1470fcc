package app.remote

import app.result.AccountMustBeActivatedError
import app.result.ActivationFailed
import app.result.Failure
import app.result.Generic
import app.result.UnexpectedServerResponseError
import app.result.UserNotAuthenticatedError
import app.result.UserNotFound
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response
import java.io.IOException

/** The error body of an answer, or null when it has none or can't be read. */
fun readErrorRepresentation(response: Response<*>, moshi: Moshi): ApiErrorRepresentation<Any>? = try {
    val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Any::class.java)
    response.errorBody()?.string()?.let { moshi.adapter<ApiErrorRepresentation<Any>>(type).fromJson(it) }
} catch (e: JsonDataException) {
    null
} catch (e: IOException) {
    null
}

/**
 * The app error an error answer names by its code: a missing session, an account to activate, an
 * activation link that failed, an unknown user, else the server's message. A body that can't be
 * read is an unexpected answer.
 */
fun readFailure(response: Response<*>, moshi: Moshi): Failure =
    failureOf(response.code(), readErrorRepresentation(response, moshi))

/** [readFailure] of an answer with that [status] and error body. */
fun failureOf(status: Int, representation: ApiErrorRepresentation<*>?): Failure {
    if (status == 401) return UserNotAuthenticatedError.INSTANCE
    if (representation == null) return UnexpectedServerResponseError.INSTANCE
    val message = representation.errorMessageOrNull()
    return when (representation.errorCodeOrNull()) {
        20005 -> UserNotAuthenticatedError.INSTANCE
        20006, 20016 -> AccountMustBeActivatedError.INSTANCE
        20002 -> if (message != null) UserNotFound(message) else UnexpectedServerResponseError.INSTANCE
        20024 -> if (message != null) ActivationFailed(message) else UnexpectedServerResponseError.INSTANCE
        else -> if (message != null) Generic(message) else UnexpectedServerResponseError.INSTANCE
    }
}
