/*
 * Holds the inputs for one ad request. customTargetingValues may be null. The toString is
 * shortened to a "GamCall" label.
 */
package app.sponsored

import org.json.JSONObject

data class GamCallData(
    val sponsoredItemId: String,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val customTargetingValues: JSONObject?,
    val sponsoredItemIndex: Int,
) {
    override fun toString(): String =
        "GamCall(sponsoredItemId=$sponsoredItemId, adUnitId=$adUnitId, nativeAdFormatId=$nativeAdFormatId, " +
            "customTargetingValues=$customTargetingValues, sponsoredItemIndex=$sponsoredItemIndex)"
}
