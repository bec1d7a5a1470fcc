package inject

/**
 * The dependencies a screen's controller is built from, handed over together; the screen casts each
 * to the type it needs.
 */
class DependencyHolder(
    val dispatcherProvider: Any?,
    val threadStore: Any?,
    val userStore: Any?,
    val nestedHolder: Any?,
    val preferences: Any?,
    val themeProvider: Any?,
    val clock: Any?,
    val sessionTracker: Any?,
    val trackingContextProvider: Any?,
)
