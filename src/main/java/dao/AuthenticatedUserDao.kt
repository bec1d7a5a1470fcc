package dao

/** The `authenticated_user` table of the preferences database; [AuthenticatedUserDaoImpl] is the generated side. */
abstract class AuthenticatedUserDao
