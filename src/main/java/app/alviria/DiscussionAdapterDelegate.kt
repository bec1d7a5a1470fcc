package app.alviria

import app.core.DateFormatter
import app.image.AppImageLoader
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/** The cards of discussions. */
class DiscussionAdapterDelegate(
    onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onBookmark: (AlneRiaModel.SavableDataHolder) -> Unit,
    onHidePinned: (AlneRiaModel.ThreadDataHolder) -> Unit,
    imageLoader: AppImageLoader,
    dateFormatter: DateFormatter,
) : ThreadCardDelegate(onShown, onClick, onComment, onBookmark, null, null, null, null, onHidePinned, imageLoader, dateFormatter)
