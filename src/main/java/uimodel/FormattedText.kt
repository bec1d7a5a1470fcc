package uimodel

import androidx.annotation.StringRes
import app.display.model.TextModel

/** A string resource formatted with [args] (texts themselves). */
data class FormattedText(@StringRes val resId: Int, val args: List<TextModel>) : TextModel
