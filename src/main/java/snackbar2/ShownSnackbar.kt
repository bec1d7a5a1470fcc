package snackbar2

/**
 * A shown message over a screen: [parent] the view group it was added to, [view] its view,
 * [animationIn] the animation it came in with; removing [view] from [parent] takes it away.
 */
class ShownSnackbar(@JvmField val parent: Any?, @JvmField val view: Any?, @JvmField val animationIn: Any?)
