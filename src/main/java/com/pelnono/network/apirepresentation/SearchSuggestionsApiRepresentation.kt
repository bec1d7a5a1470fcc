package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** A section of suggestions for what is being typed: its title and items. */
data class SearchSuggestionsApiRepresentation(
    @Json(name = "section_id") val sectionId: String,
    @Json(name = "title") val title: String,
    @Json(name = "items") val items: List<SearchSuggestionItemApiRepresentation> = emptyList(),
)

/** One suggestion: the words it searches for. */
data class SearchSuggestionItemApiRepresentation(
    @Json(name = "item_id") val itemId: String,
    @Json(name = "title") val title: String,
)

