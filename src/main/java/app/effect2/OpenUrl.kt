/*
 * Command to open a URL, optionally inside a custom tab.
 */
package app.effect2

data class OpenUrl(
    val url: String,
    val openInCustomTabs: Boolean
) : HapticRequest()
