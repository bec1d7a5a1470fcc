/*
 * Restores the link, voucher-code and thread-id entries from a saved Bundle into the view model's
 * SavedStateHandle and marks initialisation as done. It then rebuilds the label from those saved
 * values and emits it as the new state. The handle writes come first because labelSource reads the
 * label data from that handle.
 */
package app.postthread

import android.os.Bundle
import app.bundle.getLongOrNull
import compat.getParcelableCompat
import app.postthread.mapper.labelFor
import app.postthread.mapper.labelSource
import com.pelnono.presentation.submissionform.model.StringChangedTracker

internal class LinkStateInitializer(
    private val viewModel: PostThreadViewModel,
    private val viewState: Bundle
) {

    suspend operator fun invoke() {
        viewModel.savedStateHandle["state:link"] =
            viewState.getParcelableCompat("state:link", StringChangedTracker::class.java)
        viewModel.savedStateHandle["state:voucher_code"] =
            viewState.getParcelableCompat("state:voucher_code", StringChangedTracker::class.java)
        // The has-init-once flag is set to true even when the bundle lacks the link or voucher
        // entries.
        viewModel.savedStateHandle["state:has_init_once"] = true
        // if it is 0, let's setup it as null
        viewModel.savedStateHandle["state:thread_id"] =
            viewState.getLongOrNull("state:thread_id").let { threadId ->
                if (threadId == 0L) null else threadId
            }
        // labelFor is given the view model's two click handlers, so the emitted label carries
        // those callbacks.
        viewModel.stateFlow.apply {
            emit(
                labelFor(
                    labelSource(viewModel.savedStateHandle, value.label),
                    value.label,
                    viewModel::onGetStartedClicked,
                    viewModel::onNoLinkClicked
                )
            )
        }
    }
}
