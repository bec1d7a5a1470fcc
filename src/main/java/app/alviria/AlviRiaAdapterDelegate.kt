package app.alviria

import app.core.DateFormatter
import app.image.AppImageLoader
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/** The cards of feedback threads, or of sponsored discussions (with a discussion delegate's callbacks). */
class AlviRiaAdapterDelegate : ThreadCardDelegate {

    /** Feedback threads' cards. */
    constructor(
        onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onHidePinned: (AlneRiaModel.ThreadDataHolder) -> Unit,
        imageLoader: AppImageLoader,
        dateFormatter: DateFormatter,
    ) : super(onShown, onClick, onComment, null, null, null, null, null, onHidePinned, imageLoader, dateFormatter)

    /** Sponsored discussions' cards: [discussionDelegate]'s card under the sponsored header. */
    constructor(
        discussionDelegate: DiscussionAdapterDelegate,
        onBindSponsoredItem: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
        onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
        onBookmark: (AlneRiaModel.SavableDataHolder) -> Unit,
        onSponsoredInformation: (SponsoredItemDisplayModel.SponsoredItemDataHolder) -> Unit,
    ) : super(
        discussionDelegate.onShown, onClick, onComment, onBookmark, null, null, null, null, null,
        discussionDelegate.imageLoader, discussionDelegate.dateFormatter,
        Sponsored(onBindSponsoredItem, null, onSponsoredInformation),
    )
}
