package app.auth

import app.comments.AuthenticatedUserRepository

/** Tells the use cases that need a signed-in user whether there is one ([authService]). */
class AuthenticationChecker(val authService: AuthenticatedUserRepository)
