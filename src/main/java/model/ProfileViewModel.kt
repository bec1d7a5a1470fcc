package model

import androidx.lifecycle.ViewModel

/** The profile tabs' view model, shared by the activity's profile screens. */
class ProfileViewModel : ViewModel()
