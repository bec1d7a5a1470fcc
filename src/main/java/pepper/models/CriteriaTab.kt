package pepper.models

/** The tab a criteria lists. Stored by its [value]. */
@JvmInline
value class CriteriaTab(val value: String)
