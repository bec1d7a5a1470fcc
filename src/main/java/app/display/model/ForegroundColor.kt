/*
 * Span style that colors text with a Color2.
 */
package app.display.model

import android.content.Context
import android.text.style.ForegroundColorSpan
import app.ui.resolveColorInt

class ForegroundColor(val color: Color2) : SpanStyle {
  /**
   * Resolves the color against the given context on every call and returns a new span. Equality
   * compares the unresolved color, not the resulting int.
   */
  override fun createSpan(context: Context) = ForegroundColorSpan(color.resolveColorInt(context))

  override fun equals(other: Any?) = this === other || (other is ForegroundColor && color == other.color)
  override fun hashCode() = color.hashCode()
  override fun toString() = "ForegroundColor(color=$color)"
}
