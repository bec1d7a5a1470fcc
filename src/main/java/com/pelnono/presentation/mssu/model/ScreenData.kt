package com.pelnono.presentation.mssu.model

import android.os.Parcelable

/**
 * What one step of the sign-in and sign-up flow shows, as the server describes it; each step has
 * its own kind, and each kind its screen.
 */
abstract class ScreenData : Parcelable
