package app.userdata

/** The key of a stored preference or account field, stored by its [value]. */
@JvmInline
value class Key(val value: String)

/** The name of a user activity counter, stored by its [value]. */
@JvmInline
value class Name(val value: String)
