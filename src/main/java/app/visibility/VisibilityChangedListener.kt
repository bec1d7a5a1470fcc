package app.visibility

/** Told when an empty view's visibility changes (SwipeRefreshFragment refreshes then). */
interface VisibilityChangedListener {
    fun onVisibilityChanged()
}
