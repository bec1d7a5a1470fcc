/*
 * Span style that builds a clickable span from a regular comment data holder and a click callback
 * that receives that holder.
 */
package app.display.model

import android.content.Context
import com.pelnono.presentation.threaddetail.CommentDisplayModel
import span.RepliedToClickableSpan

class RepliedToClickable(
    val dataHolder: CommentDisplayModel.DataHolder.Regular,
    val onSpanClicked: kotlin.jvm.functions.Function1<@ParameterName(name = "dataHolder") CommentDisplayModel.DataHolder.Regular, Unit>
) : SpanStyle {
  override fun createSpan(context: Context) = RepliedToClickableSpan(dataHolder, onSpanClicked)

  /**
   * Only the data holder is compared, so two instances with different callbacks are equal and hash
   * alike, even though toString prints the callback.
   */
  override fun equals(other: Any?) = this === other || (other is RepliedToClickable
      && dataHolder == other.dataHolder)

  override fun hashCode(): Int = dataHolder.hashCode()
  override fun toString() = "RepliedToClickable(dataHolder=$dataHolder, onSpanClicked=$onSpanClicked)"
}
