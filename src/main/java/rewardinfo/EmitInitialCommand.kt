package rewardinfo

import command.DefaultHapticRequest

/**
 * Sends DefaultHapticRequest, waiting until current collectors take it.
 */
suspend fun LoyaltyRewardInfoViewModel.emitInitialCommand() {
    commands.emit(GlobalCommandEvent(command = DefaultHapticRequest))
}
