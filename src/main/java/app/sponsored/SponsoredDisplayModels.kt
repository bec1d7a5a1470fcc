package app.sponsored

import com.pelnono.presentation.thread.adapter.displaymodel.AlneRiaModel
import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/** A sponsored place of a list whose ad has not answered yet. */
data class SponsoredThreadPlaceholderDisplayModel(
    override val id: Long,
    override val sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder,
) : SponsoredItemDisplayModel()

/** A sponsored deal that still runs, under its sponsored header. */
data class ActiveSponsoredDealDisplayModel(
    override val id: Long,
    override val sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder,
    val thread: AlneRiaModel.Deal,
) : SponsoredItemDisplayModel()

/** A sponsored deal that has expired, under its sponsored header. */
data class ExpiredSponsoredDealDisplayModel(
    override val id: Long,
    override val sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder,
    val thread: AlneRiaModel.Deal,
) : SponsoredItemDisplayModel()

/** A sponsored discussion, under its sponsored header. */
data class SponsoredDiscussionDisplayModel(
    override val id: Long,
    override val sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder,
    val thread: AlneRiaModel.Discussion,
) : SponsoredItemDisplayModel()

/** A sponsored feedback thread, under its sponsored header. */
data class SponsoredFeedbackDisplayModel(
    override val id: Long,
    override val sponsoredItemDataHolder: SponsoredItemDisplayModel.SponsoredItemDataHolder,
    val thread: AlneRiaModel.Feedback,
) : SponsoredItemDisplayModel()
