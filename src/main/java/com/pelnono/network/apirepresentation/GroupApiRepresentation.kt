package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A group as the API writes it (group=full). */
data class GroupApiRepresentation(
    @Json(name = "group_id") val groupId: Long,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String? = null,
    @Json(name = "display_order") val displayOrder: Int = 0,
)
