/*
 * Pairs a UserProfile with a ListingModel; data class equality compares both fields.
 */
package app.userprofile

import app.listing.ListingModel
import pepper.models.UserProfile

data class UserProfileData(
    val userProfile: UserProfile,
    val user: ListingModel,
)
