/*
 * Text model for a string resource with arbitrary format arguments, compared by resource id and
 * argument list.
 */
package app.display.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class FormattedString(
    val resId: Int,
    val formatArgs: ImmutableList<Any>
) : TextModel {
  /**
   * Convenience constructor for TextModel arguments. They are stored as Any, so nested models are
   * compared through their own equals.
   */
  constructor(resId: Int, vararg formatArgs: TextModel) : this(resId, (formatArgs.toList()).toImmutableList())

  override fun equals(other: Any?) = this === other || (other is FormattedString && resId == other.resId && formatArgs == other.formatArgs)

  override fun hashCode(): Int {
    var result = resId.hashCode()
    result = 31 * result + formatArgs.hashCode()
    return result
  }

  override fun toString() = "FormattedString(resId=$resId, formatArgs=$formatArgs)"
}
