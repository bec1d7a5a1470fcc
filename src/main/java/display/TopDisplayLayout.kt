package display

/** The layout of an exploration's header: the template its `top_display` row stores. */
typealias TopDisplayLayout = exploration.TopDisplayTemplate
