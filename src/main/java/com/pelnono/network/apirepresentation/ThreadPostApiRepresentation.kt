package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** An update or an additional info of a thread, as the API answers its posting. */
data class ThreadPostApiRepresentation(
    @Json(name = "id") val id: Long,
    @Json(name = "thread_id") val threadId: Long,
    @Json(name = "content") val content: String,
    @Json(name = "posted") val posted: Long = 0,
)

/** The answer of the pre-validation of a thread: the threads it may repeat. */
data class ThreadPreValidationApiRepresentation(
    @Json(name = "threads") val threads: List<ThreadFullApiRepresentation> = emptyList(),
    @Json(name = "thread_count") val threadCount: Int = 0,
)
