package functions

/** A callback without arguments that gives back a value. */
fun interface Function0Callback : Function0<Any?>
