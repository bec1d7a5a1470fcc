/*
 * Holds a token string together with its token secret as one value.
 */
package auth

data class UserAccessToken(val token: String, val tokenSecret: String)
