package app.userprofile

/** What [FetchProfileUseCase] fetches the profile by: the activation link's hash. */
class FetchRequest(val username: String)
