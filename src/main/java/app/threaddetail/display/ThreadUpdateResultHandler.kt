/*
 * Receives the thread update menu result as a request key and a Bundle, then reads the picked item
 * id and the DataHolder payload. Edit posts an EditThreadUpdateAction event, see shows the
 * holder's message, and close launches ReloadThreadCoroutine.
 */
package app.threaddetail.display

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.R
import compat.getParcelableCompat
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import com.pelnono.presentation.threaddetail.ThreadUpdateDisplayModel
import kotlinx.coroutines.launch

/**
 * Handles the item picked in the thread update menu.
 */
internal class ThreadUpdateResultHandler(
    private val viewModel: ThreadDetailViewModel
) : Function2<String, Bundle, Unit> {

    override fun invoke(requestKey: String, result: Bundle) {
        // Without a payload of that type nothing happens, whatever item id was sent; an item id
        // that matches no branch also reaches the no-op else.
        result.getParcelableCompat("result_key:payload", ThreadUpdateDisplayModel.DataHolder::class.java)
            ?.let { holder ->
                when (result.getInt("result_key:item_id")) {
                    R.id.edit_thread ->
                        viewModel.mutableEvents.post(
                            EditThreadUpdateAction(holder.updateId, holder.thread.id, holder.contentKey)
                        )
                    R.id.see_thread ->
                        viewModel.showMessage(holder.message)
                    // The reload runs in viewModelScope on the background dispatcher, so it is
                    // cancelled when the view model is cleared and does not block the caller.
                    R.id.close_thread ->
                        viewModel.viewModelScope.launch(viewModel.dispatcherProvider.background) {
                            ReloadThreadCoroutine(viewModel, holder).run()
                        }
                    else -> Unit
                }
            }
    }
}
