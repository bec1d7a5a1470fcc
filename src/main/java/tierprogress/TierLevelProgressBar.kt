package tierprogress

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.enummap.TierLevel

/** The sizes of the loyalty progress bar. */
object TierLevelProgressBarDimens {
    /** Radius of a tier's circle. */
    val outerCircle = 8.dp
    /** Radius of the circle of the tier reached (and of the one to earn next). */
    val currentTierLevelCircle = 14.dp
    /** Gap between a tier's name and its circle. */
    val textBottomPadding = 6.sp
    /** Room for the tiers' names above the circles. */
    val mainSpacing = 20.dp
}

/**
 * Draws the bar: a line from the start (no tier) to the third tier with a circle for each tier and
 * its name above it, the line filled up to the tier reached and [advancementToNextTierLevelPercent]
 * of the way to the next one. The tier reached is a larger circle (in the about-to-lose colours and
 * icon when [aboutToLoseTierLevel]); the next tier shows the icon of the tier to earn. Colours are
 * packed Compose colours ([Color.value]).
 */
fun DrawScope.drawTierLevelProgressBar(
    path: Path,
    textMeasurer: TextMeasurer,
    earnTierLevelIcon: Painter,
    aboutToLoseTierLevelIcon: Painter,
    currentTierLevel: TierLevel,
    advancementToNextTierLevelPercent: Int,
    aboutToLoseTierLevel: Boolean,
    firstTierName: String,
    secondTierName: String,
    thirdTierName: String,
    tierLevelsPathColor: Long,
    progressPathColor: Long,
    currentTierLevelIconColor: Long,
    currentTierLevelColor: Long,
    earnTierLevelColor: Long,
    innerTierLevelColor: Long,
    aboutToLoseTierLevelColor: Long,
    aboutToLoseTierLevelIconColor: Long,
    tierLevelTextColor: Long,
    earnTierLevelTextColor: Long,
) {
    val bigRadius = TierLevelProgressBarDimens.currentTierLevelCircle.toPx()
    val smallRadius = TierLevelProgressBarDimens.outerCircle.toPx()
    val centerY = size.height - bigRadius
    val startX = bigRadius
    val endX = size.width - bigRadius
    // x of each tier: no tier at the start, the three tiers evenly after it.
    fun xOf(level: Int): Float = startX + (endX - startX) * level / 3f

    val current = currentTierLevel.level.coerceIn(0, 3)
    val next = if (current < 3) current + 1 else null
    val percent = advancementToNextTierLevelPercent.coerceIn(0, 100) / 100f
    val progressX = if (next == null) endX else xOf(current) + (xOf(next) - xOf(current)) * percent
    val stroke = Stroke(width = smallRadius, cap = StrokeCap.Round)

    path.reset()
    path.moveTo(startX, centerY)
    path.lineTo(endX, centerY)
    drawPath(path, color(tierLevelsPathColor), style = stroke)
    path.reset()
    path.moveTo(startX, centerY)
    path.lineTo(progressX, centerY)
    drawPath(path, color(progressPathColor), style = stroke)

    val names = listOf(firstTierName, secondTierName, thirdTierName)
    for (level in 1..3) {
        val center = Offset(xOf(level), centerY)
        when {
            level == current -> {
                drawCircle(color(if (aboutToLoseTierLevel) aboutToLoseTierLevelColor else currentTierLevelColor), bigRadius, center)
                if (aboutToLoseTierLevel) {
                    drawIcon(aboutToLoseTierLevelIcon, center, smallRadius, aboutToLoseTierLevelIconColor)
                } else {
                    drawCircle(color(currentTierLevelIconColor), smallRadius / 2, center)
                }
            }
            level == next -> {
                drawCircle(color(earnTierLevelColor), bigRadius, center)
                drawIcon(earnTierLevelIcon, center, smallRadius, currentTierLevelIconColor)
            }
            level < current -> {
                drawCircle(color(progressPathColor), smallRadius, center)
                drawCircle(color(innerTierLevelColor), smallRadius / 2, center)
            }
            else -> {
                drawCircle(color(tierLevelsPathColor), smallRadius, center)
                drawCircle(color(innerTierLevelColor), smallRadius / 2, center)
            }
        }
        val textColor = color(if (level == next) earnTierLevelTextColor else tierLevelTextColor)
        val layout = textMeasurer.measure(names[level - 1], TextStyle(color = textColor, fontSize = 12.sp))
        val textX = (center.x - layout.size.width / 2f).coerceIn(0f, (size.width - layout.size.width).coerceAtLeast(0f))
        val textY = centerY - bigRadius - TierLevelProgressBarDimens.textBottomPadding.toPx() - layout.size.height
        drawText(layout, topLeft = Offset(textX, textY.coerceAtLeast(0f)))
    }
}

private fun color(packed: Long): Color = Color(packed.toULong())

private fun DrawScope.drawIcon(icon: Painter, center: Offset, radius: Float, tint: Long) {
    translate(center.x - radius, center.y - radius) {
        with(icon) { draw(Size(radius * 2, radius * 2), colorFilter = ColorFilter.tint(color(tint))) }
    }
}
