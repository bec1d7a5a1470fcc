package uitext

import app.display.model.TextModel

/** A toast to show. */
data class ToastModel(val text: TextModel)
