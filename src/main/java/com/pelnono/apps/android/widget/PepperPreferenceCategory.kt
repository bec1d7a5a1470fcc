package com.pelnono.apps.android.widget

import android.content.Context
import androidx.preference.PreferenceCategory

/** A titled group of settings. */
class PepperPreferenceCategory(context: Context) : PreferenceCategory(context)
