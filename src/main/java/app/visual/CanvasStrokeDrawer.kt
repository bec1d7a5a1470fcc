/*
 * Draws two strokes on the canvas passed in: first with 1.0f and colorStart, then with tailWidth
 * and colorEnd, both sharing strokeWidth, strokeCap and strokeEnd.
 */
package app.visual

import drawing.StrokeDrawing
import w0.d_2

class CanvasStrokeDrawer(
    val colorStart: Long,
    val strokeWidth: Float,
    val strokeCap: Int,
    val strokeEnd: Float,
    val tailWidth: Float,
    val colorEnd: Long,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val canvas: d_2 = p1 as d_2

        StrokeDrawing.drawStroke(canvas, 1.0f, colorStart, strokeWidth, strokeCap, strokeEnd)

        StrokeDrawing.drawStroke(canvas, tailWidth, colorEnd, strokeWidth, strokeCap, strokeEnd)
        return Unit
    }
}
