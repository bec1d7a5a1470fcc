package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * The body of an error answer: its messages (with their codes when the request asked for
 * message=with_code) and, for a form, the message of each field that was refused.
 */
data class ApiErrorRepresentation<V>(
    @Json(name = "messages") val messages: List<ApiErrorMessageApiRepresentation>? = null,
    @Json(name = "validation") val validation: V? = null,
)

/** One message of an error answer. */
data class ApiErrorMessageApiRepresentation(
    @Json(name = "code") val code: Int? = null,
    @Json(name = "message") val message: String? = null,
)

/** The code of the first message, if any. */
fun ApiErrorRepresentation<*>.errorCodeOrNull(): Int? = messages?.firstOrNull()?.code

/** The text of the first message, if any. */
fun ApiErrorRepresentation<*>.errorMessageOrNull(): String? = messages?.firstOrNull()?.message

@JvmName("errorCodeOf")
fun errorCodeOrNull(representation: ApiErrorRepresentation<*>?): Int? = representation?.errorCodeOrNull()

@JvmName("errorMessageOf")
fun errorMessageOrNull(representation: ApiErrorRepresentation<*>?): String? = representation?.errorMessageOrNull()
