package flows

/** A stream of values. */
interface Stream
