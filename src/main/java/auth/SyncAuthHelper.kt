package auth

import android.content.Context
import app.comments.AuthenticatedUserStore
import http.HttpHeader
import oauth.signpost.OAuth

/**
 * The headers a sync sends for the signed-in user: the session's OAuth token, as
 * [app.interceptor.OAuthInterceptor] writes it (the code holds no consumer key to sign with).
 */
class SyncAuthHelper(context: Context) {
    private val userStore = AuthenticatedUserStore(
        context.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))

    fun defaultHeader(): HttpHeader =
        HttpHeader("Authorization", "OAuth oauth_token=\"${OAuth.percentEncode(userStore.accessToken()?.token.orEmpty())}\"")

    /** No second header: the session's token goes in the default one. */
    fun extraHeader(): HttpHeader? = null
}
