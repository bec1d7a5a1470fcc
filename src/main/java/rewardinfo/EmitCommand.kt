/*
 * Wraps a haptic request in a GlobalCommandEvent and emits it on commands.
 */
package rewardinfo

import app.effect2.HapticRequest

suspend fun LoyaltyRewardInfoViewModel.emitCommand(command: HapticRequest) {
    commands.emit(GlobalCommandEvent(command))
}
