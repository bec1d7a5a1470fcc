/*
 * Holds the keyword, hash, id, temperature, e-mail flag and tracking values that navigate receives
 * when an existing alert opens its edit screen.
 */
package app.threadlist

data class StartEditDraraLixActivity(
    val keywordHash: String,
    val keywordId: Long?,
    val keyword: String,
    val temperature: Int,
    val instantEmail: Boolean,
    val analyticsSource: String?,
    val analyticsSubscriptionType: String?,
    val extraTrackingInformation: String?,
    val isThreadExpired: Boolean?
) : EditDataBase()
