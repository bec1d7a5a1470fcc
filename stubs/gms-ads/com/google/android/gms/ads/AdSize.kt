// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): the standard banner sizes.
package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

class AdSize(val width: Int, val height: Int) {

    /** The height in pixels on the context's screen (height is in dp). */
    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).roundToInt()

    override fun equals(other: Any?) = other is AdSize && other.width == width && other.height == height

    override fun hashCode() = 31 * width + height

    override fun toString() = "${width}x$height"

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val FULL_BANNER = AdSize(468, 60)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
