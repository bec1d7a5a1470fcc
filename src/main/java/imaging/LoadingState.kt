package imaging

/** An image request's state: the paint to draw, none while loading or after a failure. */
class LoadingState(val paint: Any?)
