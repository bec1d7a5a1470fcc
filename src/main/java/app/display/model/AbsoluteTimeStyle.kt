/*
 * Date format defined only by its absolute options; equality, hash and text form all depend on
 * those options alone.
 */
package app.display.model

import dateformat.DateFormat2

class AbsoluteTimeStyle(
    val options: AbsoluteFormatOptions
) : DateFormat2() {
  override fun equals(other: Any?) = this === other || (other is AbsoluteTimeStyle && options == other.options)
  override fun hashCode() = options.hashCode()
  override fun toString() = "Absolute(options=$options)"
}
