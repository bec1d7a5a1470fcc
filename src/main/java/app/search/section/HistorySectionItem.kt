package app.search.section

import app.display.model.PlainString

/** The header of the past searches; its button opens the whole history. */
data class HistorySectionItem(
    override val id: Long,
    override val showViewAllButton: Boolean,
    override val title: PlainString? = null,
) : ContentItem()
