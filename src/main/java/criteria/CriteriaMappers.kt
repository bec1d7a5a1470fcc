/*
 * The definition and criteria rows share the key that criteriaHash gives, so they point to the
 * same criteria. The header is read entry by entry from an untyped map, and each value whose type
 * differs from the expected one becomes null.
 */
package criteria

import app.data.db.CriteriaEntity
import app.data.db.ExplorationDefinition2
import app.data.db.TopDisplay2
import app.whereabouts.WhereaboutsConverter
import converters.toTopDisplayBackgroundType
import domain.Credentials
import pepper.models.CriteriaTab
import pepper.models.DisplayValue
import pepper.models.ExplorationSource
import pepper.models.LocaleValue
import templates.toTopDisplayTemplate

/** The exploration rows of a received destination: its definition, header and criteria; null without an exploration. */
object CriteriaMappers {
    /**
     * Missing whereabouts default to ExplorationSource.DEALS and a null feed-for-you flag becomes
     * false. The header's id is kept only when it is a String.
     */
    @JvmStatic
    fun toPostModel(credentials: Credentials): ExplorationDefinition2? = credentials.destination.explorationDefinition?.let {
        ExplorationDefinition2(
            it.id, WhereaboutsConverter.toThreadListWhereabouts(it.whereabouts) ?: ExplorationSource.DEALS,
            LocaleValue.fromValue(it.tabSetType), DisplayValue.fromValue(it.filterSetType), it.analyticsScreenName.orEmpty(),
            it.topDisplay?.get("id") as? String, criteriaHash(credentials), it.isFeedForYou ?: false, it.screenViewPixelUrl,
            it.goToThreadId,
        )
    }

    @JvmStatic
    fun toTopDisplay(credentials: Credentials): TopDisplay2? = credentials.destination.explorationDefinition?.topDisplay?.let {
        // A header without a String id makes the whole result null, through the return inside the
        // inlined let. A missing title becomes an empty string.
        TopDisplay2(
            it["id"] as? String ?: return null, it["title"] as? String ?: "", it["image_url"] as? String,
            (it["image_placeholder_type"] as? String).toTopDisplayBackgroundType, (it["template"] as? String).toTopDisplayTemplate,
            it["background_image_smartphone_url"] as? String, it["background_image_tablet_url"] as? String,
            it["is_dark_background"] as? Boolean,
        )
    }

    @JvmStatic
    fun toCriteriaEntity(credentials: Credentials): CriteriaEntity? = credentials.destination.explorationDefinition?.criteria?.let {
        // Here the whereabouts stay null when they can't be converted, unlike the definition's
        // DEALS default. The arguments follow CriteriaEntity's constructor order.
        CriteriaEntity(
            criteriaHash(credentials), it.query, CriteriaTab.fromValue(it.tab), it.groupId, it.merchantId, it.eventId, it.userId,
            it.onlyDiscussions, it.onlyFeedback, it.onlyVouchers, it.onlyNonExpired, it.onlyOnline, null, it.minPrice, it.maxPrice,
            WhereaboutsConverter.toThreadListWhereabouts(it.whereabouts), null, it.sortingOrder,
        )
    }

    /** The criteria's hash, or one made from the exploration's id when the API gives none. */
    private fun criteriaHash(credentials: Credentials): String {
        // Both callers reach this only inside a let on a non-null exploration definition, which is
        // what the !! relies on.
        val exploration = credentials.destination.explorationDefinition!!
        // For example, an exploration with id 42 and no criteria hash gets the key criteria_42.
        return exploration.criteria?.hash ?: "criteria_${exploration.id}"
    }
}
