package animation

import android.widget.ImageView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/** Shows a loaded animation in [imageView] through [drawable], playing it over and over. */
class ImageViewTarget(private val drawable: LottieDrawable, private val imageView: ImageView) :
    LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        drawable.setComposition(result)
        drawable.repeatCount = LottieDrawable.INFINITE
        imageView.setImageDrawable(drawable)
        drawable.playAnimation()
    }
}
