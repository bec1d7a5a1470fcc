/*
 * Text model for a string resource filled with integer arguments, compared by resource id and
 * argument values.
 */
package app.display.model

import kotlinx.collections.immutable.toImmutableList

class FormattedNumberString(
    val resId: Int,
    vararg args: Int
) : TextModel {
  /**
   * Copies the vararg array into an immutable list so equality compares contents, not array
   * identity. For example, FormattedNumberString(id, 3, 4) stores [3, 4] and equals another
   * instance built with the same id and numbers.
   */
  val formatArgs = (args.size.let {
    when (it) {
      0 -> emptyList<Int>()
      1 -> listOf(args[0])
      else -> args.toList()
    }
  }).toImmutableList()

  override fun equals(other: Any?) = this === other ||
      (other is FormattedNumberString
          && resId == other.resId
          && formatArgs == other.formatArgs)

  override fun hashCode(): Int {
    var result = resId.hashCode()
    result = 31 * result + formatArgs.hashCode()
    return result
  }

  override fun toString(): String {
    return "FormattedNumberString(resId=$resId, formatArgs=$formatArgs)"
  }
}
