package sponsored

import app.data.db.Destination2
import pepper.models.ValueOption
import feed.FeedItem
import org.json.JSONObject

/**
 * Model representing a sponsored item
 */
data class SponsoredItem(
    val id: String,
    val criteriaHash: String,
    val bannerHash: String,
    val position: Int,
    val title: String,
    val informationButtonDestination: Destination2,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val customTargetingValues: JSONObject?,
    val threadId: Long?,
    val thread: ValueOption?,
) : FeedItem
