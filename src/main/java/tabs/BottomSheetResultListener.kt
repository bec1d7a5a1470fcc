/*
 * Runs one callback both when a sheet is dismissed and when the titled-button sheet reports that
 * its button was clicked.
 */
package tabs

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import extensions.getBooleanOrNull
import functions.Function0Callback
import listeners.DismissListener

class BottomSheetResultListener(private val callback: Function0Callback) : DismissListener, FragmentResultListener {

    override fun onDismissed() {
        callback.invoke()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "request_key:TitleDescriptionAndButtonBottomSheetFragment") {
            val buttonWasClicked = result.getBooleanOrNull("result_key:button_has_been_clicked")
            // A missing key yields null, so only an explicit true fires the callback.
            if (buttonWasClicked == true) {
                callback.invoke()
            }
        }
    }
}
