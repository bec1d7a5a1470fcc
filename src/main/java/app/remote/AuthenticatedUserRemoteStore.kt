package app.remote

import app.api.UserApi2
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
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response
import java.io.IOException

/** The signed-in user's calls ([api]) and how their error answers read. */
class AuthenticatedUserRemoteStore(
    val api: UserApi2,
    val moshi: Moshi,
) {
    /**
     * The failure an error answer names by its code: a missing session, an account to activate, an
     * activation link that failed, an unknown user, else the server's message. A body that can't be
     * read is an unexpected answer.
     */
    fun toFailure(response: Response<*>): Failure {
        if (response.code() == 401) return UserNotAuthenticatedError.INSTANCE
        val representation = try {
            val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Any::class.java)
            response.errorBody()?.string()?.let { moshi.adapter<ApiErrorRepresentation<Any>>(type).fromJson(it) }
        } catch (e: IOException) {
            null
        } ?: return UnexpectedServerResponseError.INSTANCE
        val message = representation.errorMessageOrNull()
        return when (representation.errorCodeOrNull()) {
            20005 -> UserNotAuthenticatedError.INSTANCE
            20006, 20016 -> AccountMustBeActivatedError.INSTANCE
            20002 -> if (message != null) UserNotFound(message) else UnexpectedServerResponseError.INSTANCE
            20024 -> if (message != null) ActivationFailed(message) else UnexpectedServerResponseError.INSTANCE
            else -> if (message != null) Generic(message) else UnexpectedServerResponseError.INSTANCE
        }
    }
}
