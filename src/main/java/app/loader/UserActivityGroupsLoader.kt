/*
 * Loads user activity groups from the activity API on the loader's background thread and returns
 * them in the loader's bundle with a status code. On success, each group, its types and their
 * channel configurations become presentation objects stored as nested parcelable arrays. On
 * failure, the bundle gets a status derived from the error plus the failure details.
 */
package app.loader

import android.content.Context
import android.os.Bundle
import app.loader.base.AsyncActivityLoader
import com.pelnono.presentation.useractivity.UserActivityChannelConfiguration
import com.pelnono.presentation.useractivity.UserActivityGroup
import com.pelnono.presentation.useractivity.UserActivityGroupType
import app.api.ActivityApiClient as SearchRepository
import app.loader.base.putFailure
import app.loader.base.statusOf
import kotlinx.coroutines.runBlocking
import app.result.Result.Failure
import app.result.Result.Success

class UserActivityGroupsLoader(
    context: Context,
    bundle: Bundle,
    val store: SearchRepository
) : AsyncActivityLoader(context, bundle) {

    /**
     * runBlocking fits here because a loader's loadInBackground already runs off the main thread
     * and must return synchronously.
     */
    override fun loadInBackground() = runBlocking {
        store.getUserActivityGroups()
    }.run {
        when (this) {
            is Success -> {
                // status 1 stands for a successful load
                bundle.putInt("arg:status", 1)
                // Argument order differs between levels: groups take id, description, name, while
                // types take id, name, description, so keep each constructor's order when editing.
                bundle.putParcelableArray(
                    "res_activity_groups",
                    value.map {
                        UserActivityGroup(
                            it.id,
                            it.description,
                            it.name,
                            it.types.map {
                                UserActivityGroupType(
                                    it.id,
                                    it.name,
                                    it.description,
                                    it.configurable,
                                    it.enabled,
                                    it.channelConfiguration.map {
                                        UserActivityChannelConfiguration(
                                            it.name,
                                            it.label,
                                            it.value
                                        )
                                    }.toTypedArray()
                                )
                            }.toTypedArray()
                        )
                    }.toTypedArray()
                )
            }
            is Failure -> {
                bundle.putInt("arg:status", statusOf(error))
                putFailure(bundle, error)
            }
        }
        // The bundle is returned on both branches, so callers read arg:status first to know which
        // keys were filled.
        bundle
    }
}
