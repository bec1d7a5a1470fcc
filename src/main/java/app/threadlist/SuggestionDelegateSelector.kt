package app.threadlist

import app.listitem.ItemDelegate

/** The delegates a horizontal list of suggestions picks from, by suggestion kind. */
class SuggestionDelegateSelector(
    val twoLinesAndAnImage: ItemDelegate,
    val placeholder: ItemDelegate,
    val deal: ItemDelegate,
    val secondDeal: ItemDelegate,
    val discussion: ItemDelegate,
    val secondDiscussion: ItemDelegate,
)
