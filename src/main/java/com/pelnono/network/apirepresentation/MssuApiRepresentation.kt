package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * A step of the sign-in and sign-up flow as the API answers it (sign-up-or-login): the step that
 * follows ([screen]), its texts, and after the last step the signed-in user with its OAuth token.
 */
data class MssuApiRepresentation(
    @Json(name = "screen") val screen: String,
    @Json(name = "title") val title: String,
    @Json(name = "hint") val hint: String? = null,
    @Json(name = "submit_label") val submitLabel: String? = null,
    @Json(name = "user") val user: UserFullPrivateApiRepresentation? = null,
)
