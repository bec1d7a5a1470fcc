package exploration

/** The placeholder a top display shows while its image loads. Stored by its [value]. */
data class TopDisplayBackground(val value: String) {
    companion object {
        @JvmStatic
        fun fromValue(value: String?): TopDisplayBackground? = value?.let(::TopDisplayBackground)
    }
}
