package result

/** A value that is there (unlike a pending one): the content a state shows. */
data class Value<out T>(val value: T)
