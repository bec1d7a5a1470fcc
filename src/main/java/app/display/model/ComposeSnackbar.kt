/*
 * Holds the data for a snackbar: text, a duration defaulting to the Material long length, and an
 * optional action button. The two flags below are fixed constants, so equality and hashing include
 * them but never find them different. Two instances therefore differ only by text, duration or
 * action button.
 */
package app.display.model

import com.google.android.material.snackbar.BaseTransientBottomBar
import app.display.model.Snackbar as DisplayUtils

class ComposeSnackbar(
    val text: TextModel,
    val duration: Int = BaseTransientBottomBar.LENGTH_LONG,
    val actionButton: ButtonModel? = null
) : DisplayUtils() {
  val swipeable = true

  val withDismissAction = false

  override fun equals(other: Any?) = this === other || (other is ComposeSnackbar
      && text == other.text
      && duration == other.duration
      && actionButton == other.actionButton
      && swipeable == other.swipeable
      && withDismissAction == other.withDismissAction)

  override fun hashCode(): Int {
    var result = text.hashCode()
    // Duration is an Int, so it is mixed in directly without a hashCode call.
    result = 31 * result + duration
    result = 31 * result + (actionButton?.hashCode() ?: 0)
    result = 31 * result + swipeable.hashCode()
    result = 31 * result + withDismissAction.hashCode()
    return result
  }

  override fun toString() = "Compose(" +
      "text=$text, " +
      "duration=$duration, " +
      "actionButton=$actionButton, " +
      "swipeable=$swipeable," +
      " withDismissAction=$withDismissAction)"

}
