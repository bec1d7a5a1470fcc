package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * The envelope of a successful API answer: the entity or list under "data", and for some calls a
 * second object under "additional_data"; a list page names the cursors of its neighbours.
 */
data class ApiSuccessRepresentation<T, A>(
    @Json(name = "data") val data: T,
    @Json(name = "additional_data") val additionalData: A? = null,
    @Json(name = "cursors") val cursors: CursorsApiRepresentation? = null,
)

/**
 * The cursors of a list page: the sort values to ask for after its last item and before its first.
 */
data class CursorsApiRepresentation(
    @Json(name = "next") val next: Map<String, String>? = null,
    @Json(name = "previous") val previous: Map<String, String>? = null,
)
