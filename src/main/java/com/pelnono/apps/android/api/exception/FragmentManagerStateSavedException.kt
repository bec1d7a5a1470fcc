package com.pelnono.apps.android.api.exception

/** A dialog was to be shown after its fragment manager had saved its state. */
class FragmentManagerStateSavedException : Exception()
