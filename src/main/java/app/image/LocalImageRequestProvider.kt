package app.image

import androidx.compose.runtime.staticCompositionLocalOf
import coil.ImageLoader

/** The image loader the composables of a screen load their images with; the screen provides it. */
val LocalImageRequestProvider = staticCompositionLocalOf<ImageLoader> { error("No image loader provided") }
