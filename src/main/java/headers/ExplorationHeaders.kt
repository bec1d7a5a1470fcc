package headers

import com.facebook.e_2
import com.pelnono.apps.android.R
import com.pelnono.presentation.model.ExplorationDefinition
import headermodel.DarkContentImageHeader
import headermodel.ExplorationHeader
import headermodel.LightContentImageHeader
import headermodel.SimpleHeader

/**
 * The header of [definition]'s top display: an image header when it has a background image (the
 * tablet's in a two-column layout, else the phone's), light over a dark one; else the title in
 * the toolbar with its image.
 */
fun createExplorationHeader(
    definition: ExplorationDefinition,
    isTwoColumnsLayout: Boolean,
    imageForExplorationBuilder: e_2,
): ExplorationHeader {
    val topDisplay = definition.topDisplay
    val title = topDisplay?.title.orEmpty()
    val image = if (isTwoColumnsLayout) topDisplay?.backgroundImageTabletUrl else topDisplay?.backgroundImageSmartphoneUrl
    return when {
        image == null -> SimpleHeader(title, topDisplay?.imageUrl, R.color.exploration_header_background)
        topDisplay?.isDarkBackground == true -> LightContentImageHeader(
            title, image, R.color.exploration_header_dark_background, R.color.exploration_header_dark_background,
            R.color.exploration_header_light_content,
        )
        else -> DarkContentImageHeader(
            title, image, R.color.exploration_header_background, R.color.exploration_header_background,
            R.color.exploration_header_dark_content,
        )
    }
}
