package drawing

import app.display.model.TextModel
import app.search.filter3.ServiceModule

/** A button of a search's filter bar: its title and which one it is. */
abstract class DrawableResolver {
    abstract fun buttonTitle(): TextModel
    abstract fun buttonType(): ServiceModule
}
