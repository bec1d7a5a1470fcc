/*
 * Text model pairing a base text model with a list of spans, compared by both the model and the
 * list.
 */
package app.display.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class SpannedString2(
    val model: TextModel,
    val spanList: ImmutableList<Any>
) : TextModel {
  /**
   * Wraps a single range-and-style pair as a one-element list. Equality then relies on Pair and
   * IntRange value equality.
   */
  constructor(model: TextModel, span: Pair<IntRange, SpanStyle>) : this(
      model,
      (listOf(span)).toImmutableList()
  )
  // Applies the span to the whole text.
  constructor(model: TextModel, spanStyle: SpanStyle) : this(
      model,
      (0..Int.MAX_VALUE) to spanStyle
  )
  /**
   * For example, two whole-text instances built from the same PlainString and a ForegroundColor of
   * equal color compare equal, because 0..Int.MAX_VALUE is equal by its bounds.
   */
  override fun equals(other: Any?) = this === other || (other is SpannedString2
      && model == other.model
      && spanList == other.spanList)

  override fun hashCode(): Int {
    var result = model.hashCode()
    result = 31 * result + spanList.hashCode()
    return result
  }

  override fun toString() = "SpannedString(model=$model, spanList=$spanList)"
}
