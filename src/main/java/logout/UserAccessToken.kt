/*
 * Holds an access token and its matching secret as one immutable value.
 */
package logout

data class UserAccessToken(
    val token: String,
    val tokenSecret: String
)
