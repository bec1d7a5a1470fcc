package navigation

import app.display.model.TextModel
import com.pelnono.presentation.base.PepperTextAlign
import uitext.ToastModel

/** Opens [url] outside the app. */
data class OpenExternalLink(val url: String)

/** Shows a toast. */
data class ShowToast(val toast: ToastModel)

/** Shows a dialog with a title and a message, and an optional button. */
data class ShowInfoDialog(
    val title: TextModel,
    val message: TextModel,
    val textAlign: PepperTextAlign?,
    val buttonText: TextModel?,
    val onButtonClick: (() -> Unit)? = null,
)
