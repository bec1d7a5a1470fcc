package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A badge as a user's badge list gives it: which badge, and whether the user has earned it. */
data class BadgeUserApiRepresentation(
    @Json(name = "badge_id") val badgeId: Long,
    @Json(name = "earned") val earned: Boolean? = null,
    @Json(name = "name") val name: String? = null,
)
