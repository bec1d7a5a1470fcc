package app.remote

import app.api.UserApi2
import app.result.Failure
import com.squareup.moshi.Moshi
import retrofit2.Response

/** The signed-in user's calls ([api]) and how their error answers read. */
class AuthenticatedUserRemoteStore(
    val api: UserApi2,
    val moshi: Moshi,
) : ErrorAnswerReader {
    /** The failure an error answer of these calls names ([readFailure]). */
    override fun toFailure(response: Response<*>): Failure = readFailure(response, moshi)
}
