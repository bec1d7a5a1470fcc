package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** The additional part of the account settings answer: the link to the export of the user's data. */
data class UserAccountSettingsAdditionalDataApiRepresentation(
    @Json(name = "download_data_url") val downloadDataUrl: String? = null,
)
