package session

import app.comments.AuthenticatedUserRepository

/** The signed-in user's data as the server holds it. */
interface UserRemoteDataSource

/** [UserRemoteDataSource] over the signed-in user's repository ([source]). */
class UserRemoteDataSourceImpl(val source: AuthenticatedUserRepository) : UserRemoteDataSource
