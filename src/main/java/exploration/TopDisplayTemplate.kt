package exploration

/** The template of a top display. Stored by its [value]. */
@JvmInline
value class TopDisplayTemplate(val value: String)
