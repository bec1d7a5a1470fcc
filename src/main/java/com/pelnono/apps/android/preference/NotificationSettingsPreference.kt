/*
 * Builds a settings row from its own layout that shows a notification title, description and
 * image, plus a button that opens the system notification settings for this app. The constructor
 * sets the layout and the row title once. onBindViewHolder fills the views each time the row is
 * bound, and skips any view that the layout lacks or that has another type, since every lookup
 * uses a safe cast.
 */
package com.pelnono.apps.android.preference

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.pelnono.apps.android.R

/**
 * Settings preference item with a title, description, image and a button for notification settings.
 */
class NotificationSettingsPreference(context: Context) : Preference(context) {

    init {
        // The layout must be set before the first bind, because the view ids looked up in
        // onBindViewHolder come from this layout.
        layoutResource = R.layout.preference_notification_settings
        title = context.getString(R.string.push_settings)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val titleView = holder.findViewById(R.id.notification_setting_title) as? TextView
        val descriptionView =
            holder.findViewById(R.id.notification_setting_description) as? TextView
        val buttonView = holder.findViewById(R.id.notification_settings_button) as? Button
        val imageView = holder.findViewById(R.id.notification_image) as? ImageView
        val res = context
        titleView?.text = res.resources.getString(R.string.settings_notification_title)
        descriptionView?.text = res.resources.getString(R.string.settings_notification_description)
        buttonView?.apply {
            text = res.resources.getString(R.string.settings_notification_button_text)
            setOnClickListener {
                // The package extra makes the system screen open on this app's own notification
                // settings.
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                context.startActivity(intent)
            }
        }
        imageView?.setImageDrawable(
            ContextCompat.getDrawable(
                res,
                R.drawable.img_push_ad_push
            )
        )
    }
}
