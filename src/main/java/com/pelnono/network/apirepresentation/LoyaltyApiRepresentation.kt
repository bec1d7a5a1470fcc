package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A tier of the loyalty program (a tier_level_info row): its level, place, names and the points it needs. */
data class LoyaltyTierApiRepresentation(
    @Json(name = "tier_level") val tierLevel: Int,
    @Json(name = "position") val position: Int,
    @Json(name = "name") val name: String,
    @Json(name = "short_name") val shortName: String,
    @Json(name = "threshold") val threshold: Int,
)

/** The signed-in user's loyalty status: the tier reached (0: none yet) and their points. */
data class LoyaltyStatusApiRepresentation(
    @Json(name = "tier_level") val tierLevel: Int,
    @Json(name = "points") val points: Int,
)

/** A reward of a tier (a tier_level_rewards row). */
data class LoyaltyRewardApiRepresentation(
    @Json(name = "id") val id: Long,
    @Json(name = "tier_level") val tierLevel: Int,
    @Json(name = "position") val position: Int,
    @Json(name = "icon_url") val iconUrl: String?,
    @Json(name = "text") val text: String,
    @Json(name = "is_new") val isNew: Boolean = false,
)
