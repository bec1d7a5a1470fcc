package pepper.models

/** The tab a criteria lists. Stored and sent by its [value]. */
enum class CriteriaTab(val value: String) {
    HOT("hot"),
    NEW("new"),
    DISCUSSED("discussed"),
    DIGEST("digest"),
    MY_DEALS("my_deals"),
    DEALS("deals"),
    DISCUSSIONS("discussions"),
    VOUCHERS("vouchers"),
    HOTTEST_DAY("hottest_day"),
    HOTTEST_WEEK("hottest_week"),
    HOTTEST_MONTH("hottest_month"),
    HOTTEST_OVERALL("hottest_overall"),
    TOP_DAY("top_day"),
    TOP_WEEK("top_week"),
    TOP_MONTH("top_month"),
    TOP_OVERALL("top_overall");

    companion object {
        /** The tab stored as [value], or null for a value no tab has. */
        @JvmStatic
        fun fromValue(value: String?): CriteriaTab? = entries.firstOrNull { it.value == value }
    }
}
