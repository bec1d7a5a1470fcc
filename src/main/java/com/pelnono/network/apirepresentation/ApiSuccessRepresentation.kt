package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * The envelope of a successful API answer: the entity or list under "data", and for some calls a
 * second object under "additional_data".
 */
data class ApiSuccessRepresentation<T, A>(
    @Json(name = "data") val data: T,
    @Json(name = "additional_data") val additionalData: A? = null,
)
