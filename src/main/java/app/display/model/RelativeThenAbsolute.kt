/*
 * Date format combining absolute formatting options with a SwitchThreshold value. Two instances
 * are equal only when both the options and the threshold are equal, and the hash mixes both in
 * that order.
 */
package app.display.model

import dateformat.DateFormat2

class RelativeThenAbsolute(
    val options: AbsoluteFormatOptions,
    val switchThreshold: SwitchThreshold
) : DateFormat2() {
  override fun equals(other: Any?) = this === other || (other is RelativeThenAbsolute
      && options == other.options
      && switchThreshold == other.switchThreshold)

  override fun hashCode(): Int {
    var result = options.hashCode()
    result = 31 * result + switchThreshold.hashCode()
    return result
  }

  override fun toString() = "RelativeThenAbsolute(options=$options, switchThreshold=$switchThreshold)"
}
