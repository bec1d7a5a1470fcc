/*
 * Immutable list item for a thread banner, identified by id for ListItem, carrying text, colours,
 * an icon, two optional date strings and a countdown flag.
 */
package app.threaddetail.display

import app.display.model.ColorResource
import app.display.model.ImageResource
import app.display.model.TextModel
import app.list.state.ListItem

public data class ThreadBannerDisplayModel public constructor(
    override val id: Long,
    val bannerText: TextModel,
    val bannerTextColor: ColorResource,
    val bannerIcon: ImageResource,
    val bannerBackgroundColor: ColorResource,
    val bannerDate: String?,
    val bannerDateTime: String?,
    val isCountdown: Boolean
) : ListItem
