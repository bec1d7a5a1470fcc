/*
 * A dismissible popover model whose secondary constructor defaults the icon to an info drawable
 * and the background to the popover background color resource.
 */
package app.display.model

import app.image.ImageSource

class DefaultIconPopover(
    override val title: TextModel,
    override val message: TextModel,
    override val icon: ImageSource,
    override val backgroundColor: Color2
) : PopoverDisplayModel() {
    override val isDismissible = true

    constructor(
        title: TextModel,
        message: TextModel,
        icon: ImageResource = ImageResource(R.drawable.ic_info_stroked)
    ) : this(title, message, icon, ColorResource(R.color.popover_background))
}
