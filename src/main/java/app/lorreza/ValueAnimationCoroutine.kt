/*
 * Animates two colours one after the other with default springs. Because animateTo suspends until
 * its animation ends, the second starts only after the first finishes, and cancelling stops both.
 */
package app.lorreza

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.spring
import androidx.compose.ui.graphics.Color

class ValueAnimationCoroutine(
    private val firstAnimatable: Animatable<Color, AnimationVector4D>,
    private val firstValue: Color,
    private val secondAnimatable: Animatable<Color, AnimationVector4D>,
    private val secondValue: Color,
) {
    suspend fun run() {
        firstAnimatable.animateTo(firstValue, spring())
        secondAnimatable.animateTo(secondValue, spring())
    }
}
