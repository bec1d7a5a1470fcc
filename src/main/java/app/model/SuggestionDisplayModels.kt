package app.model

import app.list.state.ListItem

/** A deal suggested in a horizontal list: its title and image. */
data class DealSuggestionDisplayModel(override val id: Long, val title: String, val imageUrl: String?) : ListItem

/** A discussion suggested in a horizontal list. */
data class DiscussionSuggestionDisplayModel(override val id: Long, val title: String) : ListItem

/** The grey shape of a suggestion while its list loads. */
data class PlaceholderSuggestionDisplayModel(override val id: Long) : ListItem

/** A suggestion with two lines of text and an image. */
data class TwoLinesAndAnImageSuggestionDisplayModel(
    override val id: Long,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
) : ListItem

/** The grey shape of a keyword alert suggestion while its list loads. */
data class KeywordAlertPlaceholderDisplayModel(override val id: Long) : ListItem
