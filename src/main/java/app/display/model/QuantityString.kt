/*
 * Text model for a quantity-dependent string resource. It holds the resource id, a count and
 * format arguments, and all three take part in equality.
 */
package app.display.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class QuantityString(
    val resId: Int,
    val quantity: Int,
    val formatArgs: ImmutableList<Any>
) : TextModel {
  /**
   * Convenience constructor for String arguments, copied into an immutable list. Because the
   * quantity is kept apart from the arguments, QuantityString(id, 1, "x") and QuantityString(id,
   * 2, "x") are not equal.
   */
  constructor(resId: Int, quantity: Int, vararg formatArgs: String) : this(
      resId,
      quantity,
      (formatArgs.toList()).toImmutableList()
  )
  override fun equals(other: Any?) = this === other ||
      (other is QuantityString
          && resId == other.resId
          && quantity == other.quantity
          && formatArgs == other.formatArgs)
  override fun hashCode(): Int {
    var result: Int = resId.hashCode()
    result = 31 * result + quantity.hashCode()
    result = 31 * result + formatArgs.hashCode()
    return result
  }
  override fun toString() = "QuantityString(resId=$resId, quantity=$quantity, formatArgs=$formatArgs)"
}
