package pepper.models

/** The signed-out user. */
object AnonymousUserProfile : UserProfile(null)
