/*
 * Describes a header banner. withTags builds a new banner with the given tags and keeps every
 * other field.
 */
package app.headerbanner

import pepper.models.ImageValue
import model.BackgroundType

data class HeaderBanner(
    val id: String,
    val displayType: ImageValue,
    val backgroundType: BackgroundType,
    val headerBannerTitle: HeaderBannerTitle?,
    val tags: List<Tag>,
) {
    companion object {
        /**
         * JvmStatic exposes it to Java as a static method that takes the banner as its first
         * argument.
         */
        @JvmStatic
        fun HeaderBanner.withTags(tags: ArrayList<Tag>) =
            HeaderBanner(
                id = id,
                displayType = displayType,
                backgroundType = backgroundType,
                headerBannerTitle = headerBannerTitle,
                tags = tags,
            )
    }
}
