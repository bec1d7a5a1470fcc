/*
 * Base view state whose two final error callbacks ignore all their arguments, never call
 * updateState, and return the profile error state.
 */
package app.loyalty

import app.result.AppError
import app.screenstate.ViewState

internal abstract class NoOpErrorHandler : ViewState {

    final override fun onError(error: AppError, updateState: () -> Unit): Any = UserProfileErrorState

    final override fun onErrorWithReason(error: AppError, onDismissError: () -> Unit, updateState: () -> Unit): Any = UserProfileErrorState
}
