/*
 * Ignores the author of a regular comment and reports the outcome. On success an info message is
 * built and shown on the main dispatcher. A failure that needs authentication is handed to
 * pending-action handling on the default dispatcher, and any other failure goes to the view
 * model's action error handling.
 */
package com.pelnono.presentation.threaddetail

import androidx.lifecycle.viewModelScope
import comments.CommentAction
import comments.HandlePendingAction
import comments.ShowIgnoreUserMessage
import errors.AuthenticationRequired
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messages.InfoContent
import messaging.uiMessageOf
import app.result.Result.Failure
import app.result.Result.Success
import image.ImageModel
import uikit.InfoModel
import uikit.TextResource
import users.IgnoreUserRequest

class IgnoreUserAction(
    private val viewModel: CommentDetailViewModel,
    private val comment: CommentDisplayModel.DataHolder.Regular
) {
    suspend operator fun invoke() {
        when (val result = viewModel.ignoreUserUseCase.ignore(IgnoreUserRequest(comment.userId))) {
            is Success -> {
                val dialog = uiMessageOf(
                    InfoContent(
                        InfoModel(
                            TextResource(2131887254),
                            TextResource(2131887253),
                            ImageModel(2131231150)
                        )
                    )
                )
                // withContext on the main dispatcher makes invoke suspend until
                // ShowIgnoreUserMessage has run there.
                withContext(viewModel.dispatchers.main, ShowIgnoreUserMessage(viewModel, dialog, null))
            }

            is Failure -> {
                val error = result.error
                if (error == AuthenticationRequired) {
                    // This is launched in viewModelScope rather than awaited, so invoke returns
                    // without waiting for the pending-action handling to finish.
                    viewModel.viewModelScope.launch(
                        viewModel.dispatchers.default,
                        block = HandlePendingAction(viewModel, CommentAction.IGNORE_USER, null)
                    )
                } else {
                    viewModel.handleActionError(error, CommentAction.IGNORE_USER)
                }
            }
        }
    }
}
