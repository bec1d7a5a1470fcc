/*
 * Likes or unlikes one additional info item of a thread, depending on the holder's current liked
 * flag. The view model's pendingCommentIds set serves as a shared in-flight guard. If either the
 * like or the unlike marker is present, run logs and returns at once. Otherwise it adds the marker
 * for the chosen call, awaits that call, passes any failure to handleUserActionAsync, and then
 * removes a marker.
 */
package app.threaddetail.display

import logging.Logger
import logging.LogCategory
import app.result.Result.Failure
import app.threaddetail.usecase.LikeAdditionalInfoParams
import app.threaddetail.usecase.UnlikeAdditionalInfoParams
import com.pelnono.presentation.threaddetail.ThreadAdditionalInfoDisplayModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel

/**
 * Toggles the like status of an item of the thread's additional info box.
 * Nothing is done while another like or unlike call is in flight.
 */
internal class ThreadAdditionalInfoLikeToggle(
    private val viewModel: ThreadDetailViewModel,
    private val holder: ThreadAdditionalInfoDisplayModel.DataHolder
) {

    suspend fun run() {
        if (viewModel.pendingCommentIds.contains(InFlightAction.UNLIKE_ADDITIONAL_INFO)) {
            Logger.log(
                category = LogCategory.LEGACY_KT,
                tag = "ThreadDetailViewModel",
                message = "onThreadAdditionalInfoLikeActionClicked(): call ignored," +
                    " a call is already in flight for thread ${holder.threadId}",
                throwable = null
            )
            return
        }

        if (viewModel.pendingCommentIds.contains(InFlightAction.LIKE_ADDITIONAL_INFO)) {
            Logger.log(
                category = LogCategory.LEGACY_KT,
                tag = "ThreadDetailViewModel",
                message = "onThreadAdditionalInfoLikeActionClicked(): call ignored," +
                    " a call is already in flight for thread ${holder.threadId}",
                throwable = null
            )
            return
        }

        val threadId = holder.threadId
        val additionalInfoId = holder.dataId
        // A liked item is unliked through sessionRepository, and an unliked item is liked through
        // commentsPagerFactory. Each branch adds its marker before the suspending call, so a
        // second run started in the meantime finds the marker and returns.
        if (holder.liked) { // Unlike
            viewModel.pendingCommentIds.add(InFlightAction.UNLIKE_ADDITIONAL_INFO)
            viewModel.sessionRepository.execute(
                UnlikeAdditionalInfoParams(threadId, additionalInfoId)
            ).also { result ->
                if (result is Failure) {
                    // The failure is handed over together with its marker while that marker is
                    // still in the set; the removal only happens below.
                    viewModel.handleUserActionAsync(result.error, InFlightAction.UNLIKE_ADDITIONAL_INFO)
                }
            }
        } else {
            viewModel.pendingCommentIds.add(InFlightAction.LIKE_ADDITIONAL_INFO)
            viewModel.commentsPagerFactory.execute(
                LikeAdditionalInfoParams(threadId, additionalInfoId)
            ).also { result ->
                if (result is Failure) {
                    viewModel.handleUserActionAsync(result.error, InFlightAction.LIKE_ADDITIONAL_INFO)
                }
            }
        }
        // Removes the like marker when it is present, otherwise the unlike marker. Because the
        // guard let only one call start, the marker removed is the one this run added.
        if (viewModel.pendingCommentIds.contains(InFlightAction.LIKE_ADDITIONAL_INFO)) {
            viewModel.pendingCommentIds.remove(InFlightAction.LIKE_ADDITIONAL_INFO)
        } else {
            viewModel.pendingCommentIds.remove(InFlightAction.UNLIKE_ADDITIONAL_INFO)
        }
    }
}
