/*
 * Holds the two nullable destination strings read from the JSON keys thread_list and referrer.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DestinationUtmsApiRepresentation(
    @Json(name = "thread_list") val threadList: String?,
    @Json(name = "referrer") val referrer: String?
)
