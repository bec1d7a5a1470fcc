/*
 * Carries one HapticRequest as a RewardInfoEvent, and its toString prints Global(command=...).
 */
package rewardinfo

import app.effect2.HapticRequest

data class GlobalCommandEvent(val command: HapticRequest) : RewardInfoEvent {
    override fun toString(): String = "Global(command=$command)"
}
