package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A thread as the API writes it in lists (thread=list): the card's fields, with the signed-in
 * user's bookmark.
 */
data class ThreadApiRepresentation(
    @Json(name = "thread_id") val threadId: Long,
    @Json(name = "type") val type: ThreadTypeApiRepresentation?,
    @Json(name = "title") val title: String,
    @Json(name = "user") val user: UserFullApiRepresentation?,
    @Json(name = "merchant") val merchant: MerchantApiRepresentation?,
    @Json(name = "temperature_rating") val temperatureRating: Double = 0.0,
    @Json(name = "is_hot") val isHot: Boolean = false,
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
    @Json(name = "icon_list_url") val iconListUrl: String? = null,
    @Json(name = "submitted") val submitted: Long = 0,
    @Json(name = "expired") val expired: Boolean = false,
    @Json(name = "local") val local: Boolean = false,
    @Json(name = "saved") val saved: Boolean = false,
)

/** What a list page adds to its threads: the list's context and, on its first page, the pinned threads. */
data class ThreadAdditionalDataApiRepresentation(
    @Json(name = "thread_listing_context") val threadListingContext: ThreadListingContextApiRepresentation? = null,
    @Json(name = "pinned_threads") val pinnedThreads: List<ThreadApiRepresentation>? = null,
    @Json(name = "sponsored_threads") val sponsoredThreads: List<SponsoredThreadSlotApiRepresentation>? = null,
)

/** The list a page belongs to: how many threads it holds. */
data class ThreadListingContextApiRepresentation(
    @Json(name = "thread_count") val threadCount: Int = 0,
)

/** A place of a list that a sponsored thread fills once its ad answers. */
data class SponsoredThreadSlotApiRepresentation(
    @Json(name = "sponsored_item_id") val sponsoredItemId: String,
    @Json(name = "position") val position: Int,
    @Json(name = "ad_unit_id") val adUnitId: String,
    @Json(name = "native_ad_format_id") val nativeAdFormatId: String,
    @Json(name = "title") val title: String? = null,
)
