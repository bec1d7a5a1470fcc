package com.pelnono.apps.android.api.exception

/** A shared preference changed while the settings screen's context had no resources; [key] names the preference. */
class OnSharedPreferenceChangedNullResourcesException(val key: String?) : Exception("key=$key")
