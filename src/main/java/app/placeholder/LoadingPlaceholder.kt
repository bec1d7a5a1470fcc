package app.placeholder

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** While [visible], the content stands as a grey shape ([shape]) until it has loaded. */
fun Modifier.loadingPlaceholder(visible: Boolean, shape: Shape): Modifier =
    if (visible) background(Color.LightGray, shape) else this
