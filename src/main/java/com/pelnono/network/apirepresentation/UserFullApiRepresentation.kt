package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A user as the API writes it (user=full).
 */
data class UserFullApiRepresentation(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "username") val username: String?,
    @Json(name = "icon_list_url") val iconListUrl: String? = null,
    @Json(name = "icon_detail_url") val iconDetailUrl: String? = null,
    @Json(name = "status") val status: String? = null,
)
