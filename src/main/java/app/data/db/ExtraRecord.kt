package app.data.db

/** A row of `referral_campaign_code_link`. */
data class ExtraRecord(
    val id: Long,
    val threadId: Long,
    val code: String?,
    val link: String?,
)
