package app.data.db

/** A row of `criteria_keyword_alert_suggestion_list_banners`. */
data class CommentAuthor(
    val criteriaHash: String,
    val bannerHash: String,
    val draraLixListIdHash: String,
)
