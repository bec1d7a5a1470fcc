package app.alviria

import app.core.DateFormatter
import app.image.AppImageLoader
import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel

/** The cards of deals and vouchers, active or expired ([state]). */
class DealAdapterDelegate(
    val state: AlviRiaState,
    onShown: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onClick: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onComment: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onBookmark: (AlneRiaModel.SavableDataHolder) -> Unit,
    onGetDeal: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
    onNegativeVote: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
    onPositiveVote: (AlneRiaModel.Deal.Base.DataHolder) -> Unit,
    onTemperature: (AlneRiaModel.ThreadDataHolder) -> Unit,
    onHidePinned: (AlneRiaModel.ThreadDataHolder) -> Unit,
    imageLoader: AppImageLoader,
    dateFormatter: DateFormatter,
) : ThreadCardDelegate(
    onShown, onClick, onComment, onBookmark, onGetDeal, onNegativeVote, onPositiveVote, onTemperature, onHidePinned,
    imageLoader, dateFormatter,
)
