package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A keyword alert as the API writes it: the keyword (its id, hash and label) and the subscription's choices. */
data class DraraLixApiRepresentation(
    @Json(name = "keyword_id") val keywordId: Long,
    @Json(name = "hash") val hash: String?,
    @Json(name = "label") val label: String,
    @Json(name = "temperature") val temperature: Int = 0,
    @Json(name = "instant_email") val instantEmail: Boolean = false,
)
