/*
 * Holds the data for a view-based snackbar: text, a duration defaulting to the Material long
 * length, an optional action button and an optional elevation. All four fields take part in
 * equality and hashing. The companion converts an instance to a ComposeSnackbar.
 */
package app.display.model

import com.google.android.material.snackbar.BaseTransientBottomBar
import app.display.model.Snackbar as DisplayUtils

class ViewSnackbar(
    val text: TextModel,
    val duration: Int = BaseTransientBottomBar.LENGTH_LONG,
    val actionButton: ButtonModel? = null,
    val elevation: Int? = null
) : DisplayUtils() {
  constructor(text: TextModel, duration: Int, anchorViewId: Int?) : this(text, duration, null, anchorViewId)

  override fun equals(other: Any?) = this === other ||
      (other is ViewSnackbar
          && text == other.text
          && duration == other.duration
          && actionButton == other.actionButton
          && elevation == other.elevation)

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + duration
    result = 31 * result + (actionButton?.hashCode() ?: 0)
    result = 31 * result + (elevation?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "View(text=$text, duration=$duration, actionButton=$actionButton, elevation=$elevation)"
  }

  companion object {
    /**
     * Carries over text, duration and action button only. Elevation is dropped, and the result
     * gets the compose model's fixed swipeable and dismiss-action values.
     */
    fun toCompose(viewSnackbar: ViewSnackbar) = ComposeSnackbar(
        duration = viewSnackbar.duration,
        actionButton = viewSnackbar.actionButton,
        text = viewSnackbar.text
    )
  }
}
