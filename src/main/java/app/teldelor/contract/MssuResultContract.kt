/*
 * Launches the screen built by createMssuIntent for a result and turns its outcome into a success
 * flag plus an optional extras bundle. The caller's bundle goes out and comes back under a single
 * extra key. When the cached user is already an AuthenticatedUser, the result is returned at once
 * and no activity starts.
 */
package app.teldelor.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import appinfo.AppInstanceInfoCache
import app.util.createMssuIntent
import com.pelnono.analytics.model.OcularContext
import pepper.models.AuthenticatedUser

internal class MssuResultContract(
    val appInstanceInfoCache: AppInstanceInfoCache
) : ActivityResultContract<Pair<OcularContext, Bundle?>, Pair<Boolean, Bundle?>>() {
    /**
     * Success means exactly RESULT_OK; a null intent or a missing extra gives a null bundle.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Bundle?> {
        return Pair(first = resultCode == Activity.RESULT_OK, second = intent?.getBundleExtra(
            "com.pelnono.presentation.extra:extras"))
    }

    /**
     * Puts the extras under the key that parseResult reads back.
     */
    override fun createIntent(context: Context, input: Pair<OcularContext, Bundle?>): Intent {
        val (ocularContext, extras) = input
        return context.createMssuIntent(ocularContext, isForResult = true)
            .putExtra("com.pelnono.presentation.extra:extras", extras)
    }

    /**
     * A null return lets the framework launch createIntent; a non-null result skips the launch and
     * returns the input extras unchanged.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Pair<OcularContext, Bundle?>
    ): ActivityResultContract.SynchronousResult<Pair<Boolean, Bundle?>>? {
        val (_, extras) = input
        return when (appInstanceInfoCache.user) {
            is AuthenticatedUser -> ActivityResultContract.SynchronousResult(Pair(first = true, second = extras))
            else -> null
        }
    }
}
