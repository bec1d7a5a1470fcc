/*
 * Holds a banner's title along with its more-info title and text.
 */
package app.headerbanner

data class HeaderBannerTitle(val title: String, val moreInfoTitle: String, val moreInfoContent: String)
