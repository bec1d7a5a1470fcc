/*
 * Popover model with a title and message, defaulting to a sad progress icon and a dark banner
 * background color.
 */
package app.display.model

import app.image.ImageSource

class TitledBanner(
    override val title: TextModel,
    override val message: TextModel,
    override val icon: ImageSource = ImageResource(R.drawable.ic_progress_sad),
    override val backgroundColor: Color2 = ColorResource(R.color.banner_background_dark)
) : PopoverDisplayModel()
