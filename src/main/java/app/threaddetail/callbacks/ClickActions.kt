package app.threaddetail.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.viewholder.VideoViewHolder
import bindings.FollowHolder
import app.errors.logNonNetworkError
import com.pelnono.apps.android.R
import java.net.URISyntaxException
import app.thread3.BaseThreadActivity
import recycler.LoadingRow

/**
 * The part of the first commit's shared click listener (ClickAction.java, a merged class that stays
 * out of the build) that the built screens use; [kind] picks the branch and the type of [target].
 */
class ClickAction(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A muted user's unmute button: the user's unmute runs on the first of the screen's ignore loaders.
            8 -> {
                val fragment = (target as FollowHolder).controller as MutedUsersFragment
                val holder = view.tag as VideoViewHolder
                val args = Bundle(2)
                args.putLong("arg:user_id", holder.baseTime)
                args.putBoolean("arg:ignore", false)
                fragment.loaderManager.restartLoader(2131297157, args, fragment.ignoreLoaderCallbacks)
            }
            // A paged list's last row, after a page failed: the page is asked for again.
            12 -> (target as LoadingRow).tailState.reset()
            // The activated account's button closes the activation screen.
            0 -> (target as ActivationValidatedFragment).requireActivity().finish()
            // The thread screen's header loads the thread again.
            19 -> (target as BaseThreadActivity).presenter.restart()
            // The maintenance screen's button: the loading state, then the reset loader asks the server again.
            2 -> {
                val fragment = target as MaintenanceFragment
                fragment.retry()
                fragment.loaderManager.restartLoader(R.id.com_pelnono_presentation_splash_preferences_reset_loader, null, fragment.loaderCallbacks)
            }
            // The obsolete version screen's button opens the store's page of the app and closes the screen.
            3 -> {
                val fragment = target as NotificationCancelFragment
                try {
                    fragment.startActivity(Intent.parseUri(fragment.getString(R.string.obsolete_version_store_intent), Intent.FLAG_ACTIVITY_NEW_TASK))
                    fragment.requireActivity().finish()
                } catch (e: URISyntaxException) {
                    logNonNetworkError(e)
                }
            }
        }
    }
}
