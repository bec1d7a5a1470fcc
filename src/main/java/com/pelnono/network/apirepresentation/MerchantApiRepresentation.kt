package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A merchant as the API writes it (merchant=full).
 */
data class MerchantApiRepresentation(
    @Json(name = "merchant_id") val merchantId: Long,
    @Json(name = "name") val name: String?,
    @Json(name = "icon_list_uri") val iconListUri: String? = null,
    @Json(name = "external_url") val externalUrl: String? = null,
)
