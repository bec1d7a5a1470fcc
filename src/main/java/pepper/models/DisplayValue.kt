package pepper.models

/** The filter set an exploration shows. Stored by its [value]. */
data class DisplayValue(val value: String) {
    companion object {
        @JvmStatic
        fun fromValue(value: String?): DisplayValue? = value?.let(::DisplayValue)
    }
}
