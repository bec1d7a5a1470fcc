package com.pelnono.presentation.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One of the account's settings the server holds: its label, its name (the key it is saved under), its type and its value. */
@Parcelize
data class Setting(val label: String?, val name: String, val type: String?, val value: Boolean) : Parcelable
