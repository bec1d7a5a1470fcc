/*
 * Mutable list of image strings plus an optional tracking pixel string.
 */
package thread.images

data class ThreadImageList(val images: ArrayList<String>, val displayTrackingPixel: String?)
