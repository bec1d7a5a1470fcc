package app.userdata

import androidx.lifecycle.SavedStateHandle
import app.postthread.DrareRenUserDataViewModel
import viewmodel.ViewModelCreator

/** Makes the posting form's user data view model from its screen's saved state. */
class DrareRenUserDataViewModelFactory : ViewModelCreator {
    override fun create(savedStateHandle: SavedStateHandle) = DrareRenUserDataViewModel(savedStateHandle)
}
