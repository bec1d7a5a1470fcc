package threads

import pepper.models.UserProfile

/**
 * One page of a thread list: its threads (the pinned ones first, on the first page), the cursor of
 * the next page (null on the last), the sponsored threads' places and the list's screen.
 */
data class ThreadPage(
    val threads: List<ListedThread>,
    val nextCursor: String?,
    val sponsoredSlots: List<SponsoredSlot>,
    val screenInfo: ScreenInfo?,
    val userProfile: UserProfile?,
    val draraLix: app.display.model.DraraLixSuggestionList? = null,
)

/** The analytics screen a list page belongs to. */
data class ScreenInfo(val screenName: String)

/** A place of a list ([position]) that the sponsored thread of an ad fills. */
data class SponsoredSlot(
    val sponsoredItemId: String,
    val position: Int,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val title: String?,
)
