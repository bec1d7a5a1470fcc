package com.pelnono.apps.android.widget

import android.content.Context
import androidx.preference.SwitchPreferenceCompat
import app.preferences.SettingChangeListener

/** A switch preference that tells [settingChangeListener] of each change it makes. */
class FixedSwitchPreferenceCompat(context: Context) : SwitchPreferenceCompat(context) {
    @JvmField
    var settingChangeListener: SettingChangeListener? = null

    override fun callChangeListener(newValue: Any?): Boolean {
        settingChangeListener?.onPreferenceChange(this, newValue)
        return super.callChangeListener(newValue)
    }
}
