package app.ui

import app.display.model.Color2
import app.display.model.IconDisplayModel
import app.display.model.TextModel

/** A labelled item of a card (a button or a row): its text, icon, tint, click and whether it is enabled. */
abstract class ThreadUtils {
    abstract val label: TextModel
    abstract val icon: IconDisplayModel?
    abstract val isEnabled: Boolean
    abstract val tint: Color2?
    open val onClicked: (() -> Unit)? get() = null
}
