package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A thread as the API writes it for its detail (thread=full).
 */
data class ThreadFullApiRepresentation(
    @Json(name = "thread_id") val threadId: Long,
    @Json(name = "type") val type: ThreadTypeApiRepresentation?,
    @Json(name = "title") val title: String,
    @Json(name = "user") val user: UserFullApiRepresentation?,
    @Json(name = "merchant") val merchant: MerchantApiRepresentation?,
    @Json(name = "main_group_id") val mainGroupId: Long? = null,
    @Json(name = "temperature_rating") val temperatureRating: Double = 0.0,
    @Json(name = "can_vote") val canVote: Boolean = false,
    @Json(name = "previous_vote") val previousVote: Int = 0,
    @Json(name = "comment_count") val commentCount: Int = 0,
    @Json(name = "price_display") val priceDisplay: String? = null,
    @Json(name = "next_best_price_display") val nextBestPriceDisplay: String? = null,
    @Json(name = "shipping_price_display") val shippingPriceDisplay: String? = null,
    @Json(name = "percentage_off") val percentageOff: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "thread_url") val threadUrl: String? = null,
    @Json(name = "deal_uri") val dealUri: String? = null,
    @Json(name = "submitted") val submitted: Long = 0,
    @Json(name = "expired") val expired: Boolean = false,
    @Json(name = "local") val local: Boolean = false,
    @Json(name = "description") val description: String? = null,
    @Json(name = "images") val images: List<ImageApiRepresentation>? = null,
)

/** A thread's type: its id and name. */
data class ThreadTypeApiRepresentation(
    @Json(name = "thread_type_id") val threadTypeId: Long,
    @Json(name = "name") val name: String?,
)

/** One of a thread's images. */
data class ImageApiRepresentation(
    @Json(name = "image_id") val imageId: Long,
    @Json(name = "image_url") val imageUrl: String,
)

/** The answer to a vote: the thread as it now stands and the vote cast. */
data class ThreadVoteApiRepresentation(
    @Json(name = "thread") val thread: ThreadFullApiRepresentation,
    @Json(name = "vote") val vote: Int,
)
