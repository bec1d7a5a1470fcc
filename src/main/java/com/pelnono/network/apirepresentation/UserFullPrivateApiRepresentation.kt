package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/**
 * The signed-in user as the API writes it (user=full_private): the public fields, the e-mail address,
 * activation state and what the user may change or do, and after a sign-in the OAuth token and secret of the session.
 */
data class UserFullPrivateApiRepresentation(
    @Json(name = "user_id") val id: Long,
    @Json(name = "username") val username: String?,
    @Json(name = "icon_list_url") val iconListUrl: String? = null,
    @Json(name = "icon_detail_url") val iconDetailUrl: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "joined") val joined: Long? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "is_activated") val isActivated: Boolean? = null,
    @Json(name = "can_change_email") val canChangeEmail: Boolean? = null,
    @Json(name = "can_change_password") val canChangePassword: Boolean? = null,
    @Json(name = "is_account_info_locked") val accountInfoLocked: Boolean? = null,
    @Json(name = "can_message") val canMessage: Boolean? = null,
    @Json(name = "oauth_token") val oauthToken: String? = null,
    @Json(name = "oauth_token_secret") val oauthTokenSecret: String? = null,
)
