package app.factory

import androidx.lifecycle.SavedStateHandle
import app.api.CsatRemoteStore
import app.coroutines.CoroutineDispatcherProvider
import app.csat.CsatViewModel
import viewmodel.SavedStateViewModelFactory

/** Makes the satisfaction survey's view model with the survey's store. */
class CsatViewModelFactory(private val store: CsatRemoteStore) : SavedStateViewModelFactory {
    override fun create(handle: SavedStateHandle) = CsatViewModel(handle, Unit, CoroutineDispatcherProvider(), store)
}
