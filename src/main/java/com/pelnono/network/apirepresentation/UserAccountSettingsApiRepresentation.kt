package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A group of the account settings the server keeps: its title and its switches. */
data class UserAccountSettingsApiRepresentation(
    @Json(name = "title") val title: String?,
    @Json(name = "settings") val settings: List<UserAccountSettingApiRepresentation> = emptyList(),
)

/** One account setting: its name (the key it is saved under), label, type and value. */
data class UserAccountSettingApiRepresentation(
    @Json(name = "name") val name: String,
    @Json(name = "label") val label: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "value") val value: Boolean,
)
