package models

/** How a header banner is displayed. Stored by its [value]. */
@JvmInline
value class HeaderBannerDisplayType(val value: String)
