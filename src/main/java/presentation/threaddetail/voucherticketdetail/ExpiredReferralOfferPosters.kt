/*
 * Expired poster item; its own class never matches an active poster in sameAs.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.model.StyledText

data class ExpiredReferralOfferPosters(
    override val id: Long,
    override val posterText: StyledText,
) : ReferralOfferPostersDisplayModel()
