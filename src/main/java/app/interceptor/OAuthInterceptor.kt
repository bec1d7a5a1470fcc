package app.interceptor

import app.comments.AuthenticatedUserStore
import oauth.signpost.OAuth
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the signed-in user's session: an OAuth "Authorization" header with the
 * access token of [userStore]. The code holds no readable consumer key and secret, so the request
 * carries the token only (no OAuth 1 signature), which is what the API server reads. A request made
 * while nobody is signed in goes as it is.
 */
class OAuthInterceptor(private val userStore: AuthenticatedUserStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = userStore.accessToken()?.token
        if (token == null) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder().header("Authorization", "OAuth oauth_token=\"${OAuth.percentEncode(token)}\"").build()
        )
    }
}
