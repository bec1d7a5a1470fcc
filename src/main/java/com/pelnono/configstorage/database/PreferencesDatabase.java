package com.pelnono.configstorage.database;

import dao.AnonymousUserDao;
import dao.AuthenticatedUserDao;
import dao.UserActivityCounterDao;
import dao.UserPrivacyChoicesDao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database for the stored user preferences, with one DAO per table. The generated subclass
 * supplies the instances.
 */
public abstract class PreferencesDatabase extends RoomDatabase {
    public abstract AnonymousUserDao anonymousUserDao();

    public abstract AuthenticatedUserDao authenticatedUserDao();

    public abstract UserActivityCounterDao userActivityCounterDao();

    public abstract UserPrivacyChoicesDao userPrivacyChoicesDao();

    /** Called by the open helper once the database is open: keeps it and starts the change tracking. */
    public void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
