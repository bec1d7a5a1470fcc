/*
 * Models a thread keyword suggestion as read from JSON: a required hash and suggested
 * configuration, plus an optional subscribed configuration that also carries a numeric id.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ThreadKeywordSuggestionApiRepresentation(
    @Json(name = "keyword_hash") val hash: String,
    @Json(name = "suggested_configuration") val suggestedKeyword: SuggestedKeywordApiRepresentation,
    @Json(name = "subscribed_configuration") val subscribedKeyword: SubscribedKeywordApiRepresentation?
) {
    @JsonClass(generateAdapter = true)
    internal data class SuggestedKeywordApiRepresentation(
        @Json(name = "label") val label: String,
        @Json(name = "temperature") val temperature: Int,
        @Json(name = "instant_email") val instantEmail: Boolean
    )

    /**
     * Mirrors the suggested shape but adds keyword_id; the parent field is nullable, so this
     * object may be absent.
     */
    @JsonClass(generateAdapter = true)
    internal data class SubscribedKeywordApiRepresentation(
        @Json(name = "keyword_id") val id: Long,
        @Json(name = "label") val label: String,
        @Json(name = "temperature") val temperature: Int,
        @Json(name = "instant_email") val instantEmail: Boolean
    )
}
