/*
 * Maps the item id stored under "result_key:item_id" in a result Bundle to a ThreadType and passes
 * it to the view model's onThreadTypeSelected on the main dispatcher. A missing or unrecognised id
 * falls back to DEAL with a warning.
 */
package app.threadlist

import android.os.Bundle
import com.pelnono.presentation.thread.ThreadType
import extensions.getIntOrNull
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.LogCategory

class ThreadCreationResultHandler(private val viewModel: FeedViewModel, private val arguments: Bundle) {

    suspend operator fun invoke() {
        val action = arguments.getIntOrNull("result_key:item_id")
        val threadType =
            when (action) {
                R.id.action_feed_to_thread_creation_deal -> ThreadType.DEAL
                R.id.action_feed_to_thread_creation_voucher -> ThreadType.VOUCHER
                R.id.action_feed_to_thread_creation_discussion -> ThreadType.DISCUSSION
                else -> ThreadType.DEAL.also {
                    Logger2.w(
                        LogCategory.LEGACY_KT,
                        "ThreadCreationBottomSheetViewModel",
                        "Unexpected result from ThreadCreationBottomSheet"
                    )
                }
            }
        // invoke may be resumed off the main thread, so the switch keeps onThreadTypeSelected on
        // the dispatcher the view model provides as main.
        withContext(viewModel.coroutineDispatcherProvider.main) {
            viewModel.onThreadTypeSelected(threadType)
        }
    }
}
