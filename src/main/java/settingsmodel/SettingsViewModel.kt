package settingsmodel

import androidx.lifecycle.ViewModel

/** The state the settings screens share while their activity lives. */
class SettingsViewModel : ViewModel()
