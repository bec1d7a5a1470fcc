/*
 * Builds the profile view model from its saved state handle, with three helpers made around one
 * store.
 */
package factory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.comments.UserRemoteStore
import app.loyalty.UserProfileViewModel
import app.userprofile.ProfileAccessChecker
import app.userprofile.UserLookupUseCase
import auth.AuthService
import usecase.UserRelationUseCase
import viewmodel.ViewModelCreator

/** Makes another user's profile's view model over [store], acting for the signed-in user of [authService]. */
class UserProfileViewModelFactory(private val store: UserRemoteStore, private val authService: AuthService) : ViewModelCreator {
    /**
     * Each call makes new UserRelationUseCase, UserLookupUseCase and ProfileAccessChecker
     * instances, all sharing this factory's store and authService.
     */
    override fun create(savedStateHandle: SavedStateHandle): ViewModel = UserProfileViewModel(
        savedStateHandle, store, UserRelationUseCase(store), UserLookupUseCase(authService, store), ProfileAccessChecker(authService, store),
    )
}
