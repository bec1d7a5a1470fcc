package pepper.models

/**
 * The tab of a screen a destination opens; the server sends its [value]. The screens pick their
 * tab by the order of the constants.
 */
enum class DestinationTab(val value: String) {
    PROFILE_OVERVIEW("profile_overview"),
    PROFILE_STATISTICS("profile_statistics"),
    PROFILE_DEALS("profile_deals"),
    MY_DEALS("my_deals"),
    PROFILE_DISCUSSIONS("profile_discussions"),
    DIGEST("digest"),
    HOT("hot"),
    TOP_DAY("top_day"),
    TOP_MONTH("top_month"),
    TOP_OVERALL("top_overall"),
    TOP_WEEK("top_week"),
    MERCHANTS("merchants"),
    NEW("new"),
    UNKNOWN("unknown");

    companion object {
        /** The tab sent as [value]; UNKNOWN for a value no tab has. */
        @JvmStatic
        fun fromValue(value: String?): DestinationTab = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
