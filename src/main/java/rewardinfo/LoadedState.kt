/*
 * A ViewState holding the loaded reward display model, printed as Loaded(content=...).
 */
package rewardinfo

internal data class LoadedState(
    val content: LoyaltyRewardInfoDisplayModel,
) : ViewState {
    override fun toString(): String = "Loaded(content=$content)"
}
