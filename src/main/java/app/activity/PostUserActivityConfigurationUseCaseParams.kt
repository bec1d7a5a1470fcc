/*
 * Holds an analytics context and a user activity configuration passed together as one parameter.
 */
package app.activity

import com.pelnono.analytics.model.OcularContext
import configuration.UserActivityConfiguration

data class PostUserActivityConfigurationUseCaseParams(
    val ocularContext: OcularContext,
    val userActivityConfiguration: UserActivityConfiguration,
)
