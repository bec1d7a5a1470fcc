/*
 * Builds a snackbar model (title, indefinite duration, one button and an icon) and emits it as a
 * ShowSnackbar event on the owner's events. The button does not complete anything directly. It
 * launches forwardStateCoroutine, which emits CompleteUpdate on the same events.
 */
package appupdate

import update.InAppUpdateEvent as CommandType
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import app.effect2.ThreadSnackbarEvent
import kotlinx.coroutines.launch
import app.display.model.ButtonModel
import app.display.model.ResourceIdText
import app.display.model.ViewSnackbar
import functions.Function0Callback
import delegates.InAppUpdateDelegate as StateHolder

internal suspend fun emitDialogCoroutine(owner: StateHolder) {

    val events = owner.events

    // string resource id of the title
    val title = ResourceIdText(2131886719)

    // Indefinite length, so the snackbar is not meant to time out before the button is pressed.
    val duration = Snackbar.LENGTH_INDEFINITE

    // string resource id of the button text
    val buttonText = ResourceIdText(2131886720)

    // The callback is not suspending, so emitting needs a coroutine; lifecycleScope cancels it if
    // the activity is destroyed.
    val buttonAction = Function0Callback { owner.activity.lifecycleScope.launch { forwardStateCoroutine(owner) } }

    val buttonModel = ButtonModel(buttonText, buttonAction)

    // drawable resource id of the icon
    val iconResId = 2131165379

    val viewSnackbar = ViewSnackbar(title, duration, buttonModel, iconResId)

    val snackbarEvent = ThreadSnackbarEvent(viewSnackbar)

    val event = CommandType.ShowSnackbar(snackbarEvent)

    // Suspends until the event is accepted by the events flow.
    events.emit(event)
}
