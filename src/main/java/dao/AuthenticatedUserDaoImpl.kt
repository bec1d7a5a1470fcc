/*
 * The concrete AuthenticatedUserDao, holding the Room database it works over.
 */
package dao

import androidx.room.RoomDatabase

class AuthenticatedUserDaoImpl(val database: RoomDatabase) : AuthenticatedUserDao()
