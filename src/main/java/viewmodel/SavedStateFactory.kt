package viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/** Makes a view model that reads its state from a [SavedStateHandle]. */
fun interface SavedStateViewModelFactory {
    fun create(handle: SavedStateHandle): ViewModel
}

/** Gives [factory]'s view model a saved state handle of [owner], which starts from [defaults]. */
class SavedStateFactory(private val factory: SavedStateViewModelFactory, owner: SavedStateRegistryOwner, defaults: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaults) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = factory.create(handle) as T
}
