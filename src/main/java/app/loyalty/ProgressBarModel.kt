/*
 * A header bottom item that wraps a tier progress card and prints as ProgressBar.
 */
package app.loyalty

data class ProgressBarModel(val card: TierLevelProgressCardDisplayModel) : UserHeaderBottomItemDisplayModel {

    override fun toString(): String = "ProgressBar(card=$card)"
}
