package models

/** The tab set an exploration shows. Stored by its [value]. */
@JvmInline
value class TabSetType(val value: String)
