/*
 * If the rewards view is loading, it switches to the default content, then observes the visibility
 * use case with the flag inverted.
 */
package app.loyalty

import banner.UserStateCollector
import kotlinx.coroutines.flow.update

class SetVisibilityToggleJob(private val viewModel: FollowableUserViewModel,private val enabled: Boolean) {
 suspend operator fun invoke() {
  val currentState = viewModel.uiState.value
  // Only a loading state is replaced; any other content stays as it is.
  if (currentState.viewState is RewardsLoadingState) {
   viewModel.mutableUiState.update { current ->
    current.withContent(RewardsDefaultState)
   }
  }
  // collect suspends for as long as the flow emits and hands each value to UserStateCollector.
  viewModel.visibilityUseCase
   .observe(Unit, value = !enabled)
   .collect(UserStateCollector(viewModel, 6))
 }
}
