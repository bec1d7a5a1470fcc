/*
 * Holds a single line of text as a ThreadComposables item.
 */
package app.pricecomparison

import app.display.model.TextModel
import app.ui.thread.ThreadComposables

internal data class OneLine(
    val line1: TextModel
) : ThreadComposables()
