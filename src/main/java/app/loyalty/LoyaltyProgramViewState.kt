package app.loyalty

import app.data.db.TierLevelInfoEntity
import app.result.Failure

/** What the loyalty program screen shows: the program being loaded, the program, or why it could not be loaded. */
sealed interface LoyaltyProgramViewState {
    data object Loading : LoyaltyProgramViewState
    data class Loaded(val program: LoyaltyProgramDisplayModel) : LoyaltyProgramViewState
    data class Failed(val error: Failure) : LoyaltyProgramViewState
}

/** The user's tier ([currentTier] null before the first) and points, the tier to reach next, and every tier. */
data class LoyaltyProgramDisplayModel(
    val currentTier: TierLevelInfoEntity?,
    val points: Int,
    val nextTier: TierLevelInfoEntity?,
    val tiers: List<LoyaltyTierDisplayModel>,
)

/** A tier, whether the user reached it, and its rewards in order. */
data class LoyaltyTierDisplayModel(val tier: TierLevelInfoEntity, val isReached: Boolean, val rewards: List<LoyaltyRewardDisplayModel>)

data class LoyaltyRewardDisplayModel(val iconUrl: String?, val text: String, val isNew: Boolean)

/** What the loyalty program screen is asked to do beyond showing its state. */
sealed interface LoyaltyProgramEvent {
    /** The program is the signed-in user's: sign in first. */
    data object SignIn : LoyaltyProgramEvent
}
