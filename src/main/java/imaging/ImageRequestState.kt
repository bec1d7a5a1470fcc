package imaging

import android.graphics.drawable.Drawable

/** The state of an image request that a view draws. */
open class ImageRequestState {
    var state: LoadingState = LoadingState(null)
        private set

    open fun toPaint(drawable: Drawable): Any = drawable

    fun update(state: LoadingState) {
        this.state = state
    }
}
