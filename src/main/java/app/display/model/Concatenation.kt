package app.display.model

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * ImmutableList keeps the parts fixed; the List constructor converts plain lists.
 */
data class Concatenation(
    val models: ImmutableList<TextModel>
) : TextModel {
    // Copies the given models into an immutable list.
    constructor(models: List<TextModel>) : this(models.toImmutableList())
}
