/*
 * Popover model whose title, icon and background must all be resource-based.
 */
package app.display.model

class TitledMessageWithIcon(
    override val title: ResourceIdText,
    override val message: TextModel,
    override val icon: ImageResource,
    override val backgroundColor: ColorResource
) : PopoverDisplayModel()
