/*
 * Holds a tag's click event hash and tracking pixel URLs, each of them optional.
 */
package app.headerbanner

data class Analytics(val ocularOnClickEventHash: String?, val onImpressionTrackingPixelUrl: String?, val onClickTrackingPixelUrl: String?)
