package com.pelnono.apps.android.api.exception

/** A shared preference changed while the settings screen had no context; [key] names the preference. */
class OnSharedPreferenceChangedNullContextException(val key: String?) : Exception("key=$key")
