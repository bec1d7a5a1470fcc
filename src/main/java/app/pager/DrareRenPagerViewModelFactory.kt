package app.pager

import androidx.lifecycle.SavedStateHandle
import app.postthread.DrareRenPagerViewModel
import forum.comment.SearchRepository
import viewmodel.ViewModelCreator

/** Makes the deal form's pager view model from its screen's saved state. */
class DrareRenPagerViewModelFactory(private val repository: SearchRepository) : ViewModelCreator {
    override fun create(savedStateHandle: SavedStateHandle) = DrareRenPagerViewModel(savedStateHandle, repository)
}
