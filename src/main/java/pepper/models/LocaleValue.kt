package pepper.models

/** The tab set an exploration shows. Stored by its [value]. */
data class LocaleValue(val value: String) {
    companion object {
        @JvmStatic
        fun fromValue(value: String?): LocaleValue? = value?.let(::LocaleValue)
    }
}
