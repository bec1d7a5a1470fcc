package pepper.models

/** How a user's or a top display's title is shown; [value] is its stored and sent name. */
enum class TitleStyle(val value: String) {
    TITLE("title");

    companion object {
        @JvmStatic
        val allValues: List<TitleStyle> get() = entries

        /** The style stored as [value], or null for a null or unknown value. */
        @JvmStatic
        fun findNullableByValue(value: String?): TitleStyle? = entries.firstOrNull { it.value == value }

        @JvmStatic
        fun fromValue(value: String?): TitleStyle? = findNullableByValue(value)

        @JvmStatic
        fun findValue(value: String?): TitleStyle? = findNullableByValue(value)
    }
}
