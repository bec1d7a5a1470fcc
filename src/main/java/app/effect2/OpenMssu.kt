/*
 * Command carrying the analytics context, built from OpenMssuEvent.
 */
package app.effect2

import com.pelnono.analytics.model.OcularContext

data class OpenMssu(
    val ocularContext: OcularContext,
) : HapticRequest()
