/*
 * Group selection carrying an optional group id and a display name.
 */
package app.group.list

import app.display.model.TextModel

data class SelectGroup(
    val groupId: Long?,
    val name: TextModel
) : GroupSelection()
