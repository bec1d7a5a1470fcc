package tabs

import android.os.Bundle
import androidx.fragment.app.p0_2
import extensions.getBooleanOrNull
import functions.Function0Callback
import listeners.DismissListener

class BottomSheetResultListener(private val callback: Function0Callback) : DismissListener, p0_2 {

    override fun onDismissed() {
        callback.invoke()
    }

    override fun d(result: Bundle, requestKey: String) {
        // Results for any other request key are ignored.
        if (requestKey == "request_key:TitleDescriptionAndButtonBottomSheetFragment") {
            val buttonWasClicked = result.getBooleanOrNull("result_key:button_has_been_clicked")
            // A missing or false button flag does not fire the callback.
            if (buttonWasClicked == true) {
                callback.invoke()
            }
        }
    }
}
