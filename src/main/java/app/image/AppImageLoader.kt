package app.image

import android.widget.ImageView
import coil.load

/** Loads the images of lists' items into their views, with a placeholder while none shows. */
class AppImageLoader {
    /** Shows the image at [url] in [view], or [placeholder] without one. */
    fun load(view: ImageView, url: String?, placeholder: Int = 0) {
        if (url == null) {
            if (placeholder != 0) view.setImageResource(placeholder) else view.setImageDrawable(null)
            return
        }
        view.load(url) {
            if (placeholder != 0) {
                placeholder(placeholder)
                error(placeholder)
            }
        }
    }
}
