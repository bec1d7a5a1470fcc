package com.pelnono.apps.android.widget

import android.content.Context
import androidx.preference.MultiSelectListPreference

/**
 * One kind of notification and the channels it comes by (e-mail, push, ...): [channelCount] entries,
 * filled one by one; the checked ones are the preference's values.
 */
class NotificationChannelPreference(context: Context, val channelCount: Int) : MultiSelectListPreference(context) {

    var bellEnabled = false
    var hasEmail = false
    var emailChecked = false
    var hasPush = false
    var pushChecked = false

    /** How many entries are filled so far. */
    var entryCount = 0

    init {
        entries = arrayOfNulls<CharSequence>(channelCount)
        entryValues = arrayOfNulls<CharSequence>(channelCount)
    }

    /** Names the checked channels, e.g. "E-mail, Push", once every entry is filled. */
    fun updateSummary() {
        val checked = entryValues.indices.filter { values.contains(entryValues[it].toString()) }.map { entries[it] }
        summary = if (checked.isEmpty()) context.getString(com.pelnono.apps.android.R.string.preferences_notifications_channel_off) else checked.joinToString(", ")
    }

    override fun setValues(values: MutableSet<String>) {
        super.setValues(values)
        if (entryCount == channelCount) updateSummary()
    }
}
