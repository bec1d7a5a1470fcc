/*
 * Immutable value holding a banner's hash, optional destination, display type and display
 * information.
 */
package app.banner

import auth.Credentials
import pepper.models.ThreadValue

data class Banner(
    val hash: String,
    val destination: Credentials?,
    val displayType: ThreadValue,
    val displayInformation: DisplayInformation,
)
