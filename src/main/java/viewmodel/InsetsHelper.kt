package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The view model factory the screens are given: the view models that keep a saved state are made by
 * their [creators] from the screen's SavedStateHandle, the others by [factory].
 */
class InsetsHelper @JvmOverloads constructor(
    private val factory: ViewModelProvider.Factory,
    private val creators: Map<Class<out ViewModel>, ViewModelCreator> = emptyMap(),
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val creator = creators[modelClass] ?: return factory.create(modelClass, extras)
        return creator.create(extras.createSavedStateHandle()) as T
    }
}
