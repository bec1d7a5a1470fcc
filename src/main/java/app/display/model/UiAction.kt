package app.display.model

/** An action a screen offers: its [text] and what it does ([action]). */
class UiAction(val text: TextModel, val action: () -> Unit)
