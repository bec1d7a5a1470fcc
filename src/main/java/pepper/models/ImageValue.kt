package pepper.models

/** The template of a header banner tag display. Stored by its [value]. */
@JvmInline
value class ImageValue(val value: String)
