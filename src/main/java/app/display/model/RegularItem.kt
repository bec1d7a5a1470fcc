/*
 * Holds a resource text label, click callback, enabled flag defaulting true, optional icon and
 * tint.
 */
package app.display.model

import app.ui.ThreadUtils

data class RegularItem(
    override val label: ResourceIdText,
    override val onClicked: () -> Unit,
    override val isEnabled: Boolean = true,
    override val icon: IconDisplayModel? = null,
    override val tint: Color? = null
) : ThreadUtils()
