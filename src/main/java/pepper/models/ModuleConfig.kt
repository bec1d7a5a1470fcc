package pepper.models

/** Sort order of a thread list, stored by its [value]: from the first or from the last module. */
enum class ModuleConfig(val value: String) {
    FIRST("first"),
    SECOND("second"),
    ;

    companion object {
        /** The order stored as [value], or null for a null or unknown value. */
        @JvmStatic
        fun fromValue(value: String?): ModuleConfig? = entries.firstOrNull { it.value == value }
    }
}
