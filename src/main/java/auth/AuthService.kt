package auth

import app.comments.AuthenticatedUserRepository

/** Gives the use cases that act for the signed-in user the session's [repository]. */
class AuthService(val repository: AuthenticatedUserRepository)
