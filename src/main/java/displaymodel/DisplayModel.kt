package displaymodel

import app.display.model.TextModel

/** A card with a [title] and the labels of its two buttons ([actions]). */
class DisplayModel(val title: TextModel, val actions: Actions) {
    class Actions(val primary: TextModel, val secondary: TextModel)
}
