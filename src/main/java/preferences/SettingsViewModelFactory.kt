/*
 * Returns a new SettingsViewModel whatever class is asked for; a caller expecting another type
 * fails on use.
 */
package preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import settingsmodel.SettingsViewModel

/** Creates the settings screens' [SettingsViewModel]. */
class SettingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsViewModel() as T
}
