package pepper.models

/** Sort order of a thread list, stored by its [value]: from the first or from the last module. */
enum class ModuleConfig(val value: String) {
    FIRST("first"),
    SECOND("second"),
}
