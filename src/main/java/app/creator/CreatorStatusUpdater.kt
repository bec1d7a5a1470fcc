package app.creator

import app.comments.AuthenticatedUserRepository

/** Brings the signed-in user's creator status up to date through [repository]. */
class CreatorStatusUpdater(val repository: AuthenticatedUserRepository)
