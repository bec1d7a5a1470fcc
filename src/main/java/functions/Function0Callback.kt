package functions

/** A callback without arguments that gives back a value. */
interface Function0Callback : Function0<Any?>
