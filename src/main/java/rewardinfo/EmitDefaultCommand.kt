/*
 * Emits the ColorUtils value onto the view model's commands flow.
 */
package rewardinfo

suspend fun LoyaltyRewardInfoViewModel.emitDefaultCommand() {
    commands.emit(ColorUtils)
}
