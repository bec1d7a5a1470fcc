package app.ui

/** A view model's handler bound to it, as the screens hand it to a composable (ThreadDetailFunctionAdapter, ...). */
typealias HandlerReference = (Any?) -> Any?
