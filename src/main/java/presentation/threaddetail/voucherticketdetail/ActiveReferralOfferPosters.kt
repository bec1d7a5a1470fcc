/*
 * Active referral offer poster item holding an id and styled poster text.
 */
package presentation.threaddetail.voucherticketdetail

import app.display.model.StyledText

data class ActiveReferralOfferPosters(
    override val id: Long,
    override val posterText: StyledText,
) : ReferralOfferPostersDisplayModel()
