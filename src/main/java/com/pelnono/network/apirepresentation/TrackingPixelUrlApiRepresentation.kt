package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** The additional data of the activity list: the tracking pixel to load when it is shown. */
data class TrackingPixelUrlApiRepresentation(
    @Json(name = "tracking_pixel_url") val trackingPixelUrl: String?,
)
