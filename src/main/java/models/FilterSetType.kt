package models

/** The filter set an exploration shows. Stored by its [value]. */
@JvmInline
value class FilterSetType(val value: String)
