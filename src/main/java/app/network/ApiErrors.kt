package app.network

import app.result.Failure
import app.result.MessageError
import app.result.UnexpectedServerResponseError
import org.json.JSONObject
import retrofit2.Response

/**
 * The failure an API error answer describes: its first message ({"messages": ["..."]}, or with
 * message=with_code [{"code": ..., "message": "..."}]); an answer without one is unexpected.
 */
fun Response<*>.toMessageError(): Failure {
    val body = errorBody()?.string().orEmpty()
    val messages = runCatching { JSONObject(body).optJSONArray("messages") }.getOrNull()
    val first = messages?.opt(0)
    val message = (first as? JSONObject)?.optString("message") ?: first as? String
    return if (message.isNullOrEmpty()) UnexpectedServerResponseError.INSTANCE else MessageError(message)
}
