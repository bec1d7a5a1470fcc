/*
 * Handles clicks on the keyword alert temperature screen; the action code given at construction
 * picks what a click does. Action 0 toggles between the preset group and the custom temperature
 * input. Actions 1 to 4 move the seek bar to levels 0 to 3, action 5 subscribes, and any other
 * value unsubscribes. Subscribe and unsubscribe read the fragment's current widgets, show its
 * empty view and start a loader with the fragment's loaderCallbacks, so the fragment's views must
 * be bound before a click arrives.
 */
package app.threaddetail.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.loader.app.LoaderManager
import com.pelnono.presentation.mssu.MssuActivity
import pepper.models.AuthenticatedUser

class DraraLixClickListener(
    private val owner: DraraLixTemperatureFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // If presets are showing, this switches to the custom field and prefills it with the
            // stored custom value. Otherwise it returns to presets and places the seek bar at the
            // level temperatureToLevel derives from temperatureLevel.
            0 -> if (owner.presetTemperatureGroup.isVisible) {
                owner.setCustomTemperatureVisible(true)
                owner.customTemperatureInput.setText(owner.customTemperature.toString())
            } else {
                owner.setCustomTemperatureVisible(false)
                owner.temperatureSeekBar.progress = DraraLixTemperatureFragment.temperatureToLevel(owner.temperatureLevel)
            }
            1 -> owner.temperatureSeekBar.progress = 0
            2 -> owner.temperatureSeekBar.progress = 1
            3 -> owner.temperatureSeekBar.progress = 2
            4 -> owner.temperatureSeekBar.progress = 3
            5 -> {
                val userAccountProvider = owner.userAccountProvider
                // Only an authenticated user subscribes directly. Anyone else is sent to
                // MssuActivity, opened on signup, with the screen's ocular context.
                if (userAccountProvider.getUser() is AuthenticatedUser) {
                    com.facebook.appevents.i_2.F(owner)
                    owner.showEmptyView()
                    val subscribe = Bundle(10).apply {
                        putString("arg:keyword_hash", owner.keywordHash)
                        putLong("arg:keyword_id", owner.keywordId)
                        // The trim drops leading and trailing characters up to and including
                        // space, so control characters go too.
                        putString("arg:keyword", owner.keywordInput.text.toString().trim { it <= ' ' })
                        // Seek bar visibility decides which value is sent: a visible seek bar
                        // sends temperatureLevel, and a hidden one sends the custom temperature.
                        if (owner.temperatureSeekBar.isVisible) {
                            putInt("arg:temperature", owner.temperatureLevel)
                        } else {
                            putInt("arg:temperature", owner.customTemperature)
                        }
                        putBoolean("arg:instant_email", owner.instantEmailCheckBox.isChecked)
                        putParcelable("arg:ocular_context", owner.getOcularContext())
                        putString("arg:analytics_source", owner.analyticsSource)
                        putString("arg:analytics_subscription_type", owner.analyticsSubscriptionType)
                        putString("arg:extra_tracking_information", owner.extraTrackingInformation)
                        // The expired flag is added only when threadExpired is known; if it is
                        // null, the key is absent.
                        owner.threadExpired?.let { putBoolean("arg:is_thread_expired", it) }
                    }
                    LoaderManager.getInstance(owner)
                        .d(R.id.loader_edit_keyword_alert_subscribe, subscribe, owner.loaderCallbacks)
                } else {
                    val activity = owner.requireActivity()
                    val screenProperties = owner.getScreenProperties()
                    screenProperties.apply {
                        // The properties are tagged before their ocular context is read, so the
                        // signup screen receives the subscribing marker.
                        putValue("keyword_alert_subscribing", "action")
                    }
                    val ocularContext = screenProperties.getOcularContext()
                    val intent = Intent(activity, MssuActivity::class.java).apply {
                        putExtra("com.pelnono.presentation.extra:start_on_signup", true)
                        putExtra("com.pelnono.presentation.extra:ocular_context", ocularContext)
                    }
                    activity.startActivity(intent)
                }
            }
            else -> {
                com.facebook.appevents.i_2.F(owner)
                owner.showEmptyView()
                val unsubscribe = Bundle(3).apply {
                    putString("arg:keyword_hash", owner.keywordHash)
                    putString("arg:extra_tracking_information", owner.extraTrackingInformation)
                    owner.threadExpired?.let { putBoolean("arg:is_thread_expired", it) }
                }
                LoaderManager.getInstance(owner)
                    .d(R.id.loader_edit_keyword_alert_unsubscribe, unsubscribe, owner.loaderCallbacks)
            }
        }
    }
}
