package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** An image uploaded to the gallery, as the API answers the upload. */
data class SlotApiRepresentation(
    @Json(name = "image_id") val imageId: Long,
    @Json(name = "url") val url: String,
    @Json(name = "width") val width: Int = 0,
    @Json(name = "height") val height: Int = 0,
)
