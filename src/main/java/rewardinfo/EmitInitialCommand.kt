/*
 * Emits a GlobalCommandEvent carrying DefaultHapticRequest on the view model's commands flow.
 */
package rewardinfo

import app.effect2.DefaultHapticRequest

suspend fun LoyaltyRewardInfoViewModel.emitInitialCommand() {
    commands.emit(GlobalCommandEvent(command = DefaultHapticRequest))
}
