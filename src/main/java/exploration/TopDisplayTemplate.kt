package exploration

/** The template of a top display. Stored by its [value]. */
enum class TopDisplayTemplate(val value: String) {
    TITLE("title"),
    TITLE_AND_CIRCLE_IMAGE("title_and_circle_image"),
    TITLE_AND_SQUIRCLE_IMAGE("title_and_squircle_image");

    companion object {
        /** The template stored as [value], or null for a null or unknown value. */
        @JvmStatic
        fun fromValue(value: String?): TopDisplayTemplate? = entries.firstOrNull { it.value == value }
    }
}
