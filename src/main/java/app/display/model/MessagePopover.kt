/*
 * A dismissible popover that takes a ResourceIdText title and a resource-based icon and
 * background.
 */
package app.display.model

class MessagePopover(
    override val title: ResourceIdText,
    override val message: TextModel,
    override val icon: ImageResource,
    override val backgroundColor: ColorResource
) : PopoverDisplayModel() {
    override val isDismissible = true
}
