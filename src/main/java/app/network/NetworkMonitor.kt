package app.network

/**
 * A shown message over a screen: [a] the view group it was added to, [b] its view, [c] the animation
 * it came in with; removing [b] from [a] takes it away.
 */
class NetworkMonitor(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?)
