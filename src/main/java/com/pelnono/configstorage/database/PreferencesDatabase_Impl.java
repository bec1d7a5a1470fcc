/*
 * Room database implementation for the four preference tables. Each DAO accessor lazily builds its
 * DAO around this database and caches it in a volatile field. The other overrides declare the
 * schema metadata: no auto migrations, no auto-migration specs, no type converters, and an
 * invalidation tracker over the four tables. createOpenHelper wraps a RoomOpenHelper in the
 * configured SQLite helper factory. clearAllTables works through that helper's writable database,
 * deleting every row in one transaction and then checkpointing and vacuuming.
 */
package com.pelnono.configstorage.database;

import dao.AnonymousUserDao;
import dao.AuthenticatedUserDao;
import dao.AuthenticatedUserDaoImpl;
import dao.UserActivityCounterDao;
import dao.UserPrivacyChoicesDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import delegates.OpenHelperDelegate;

/**
 * The DAO fields are volatile so the double-checked locking below publishes fully built instances
 * to other threads.
 */
public final class PreferencesDatabase_Impl extends PreferencesDatabase {
    public volatile AnonymousUserDao _anonymousUserDao;
    public volatile AuthenticatedUserDaoImpl _authenticatedUserDao;
    public volatile UserActivityCounterDao _userActivityCounterDao;
    public volatile UserPrivacyChoicesDao _userPrivacyChoicesDao;

    @Override
    public AnonymousUserDao anonymousUserDao() {
        AnonymousUserDao anonymousUserDao;
        // Lock-free fast path. The second null check inside the lock makes concurrent first
        // callers share one instance.
        if (this._anonymousUserDao != null) {
            return this._anonymousUserDao;
        }
        // All four getters lock on this same monitor, so the first creation of one DAO briefly
        // blocks the first creation of any other. Later calls return from the fast path without
        // locking.
        synchronized (this) {
            if (this._anonymousUserDao == null) {
                this._anonymousUserDao = new AnonymousUserDao(this);
            }
            anonymousUserDao = this._anonymousUserDao;
        }
        return anonymousUserDao;
    }

    @Override
    public AuthenticatedUserDao authenticatedUserDao() {
        // Held as the concrete implementation type, which the method returns as an
        // AuthenticatedUserDao.
        AuthenticatedUserDaoImpl authenticatedUserDaoImpl;
        if (this._authenticatedUserDao != null) {
            return this._authenticatedUserDao;
        }
        synchronized (this) {
            if (this._authenticatedUserDao == null) {
                this._authenticatedUserDao = new AuthenticatedUserDaoImpl(this);
            }
            authenticatedUserDaoImpl = this._authenticatedUserDao;
        }
        return authenticatedUserDaoImpl;
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No automatic migrations are declared.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // A fresh empty set on each call, so the configuration need not supply any auto-migration
        // spec instance.
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // None of the four DAOs requires a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(AnonymousUserDao.class, Collections.EMPTY_LIST);
        hashMap.put(AuthenticatedUserDao.class, Collections.EMPTY_LIST);
        hashMap.put(UserActivityCounterDao.class, Collections.EMPTY_LIST);
        hashMap.put(UserPrivacyChoicesDao.class, Collections.EMPTY_LIST);
        return hashMap;
    }

    @Override
    public UserActivityCounterDao userActivityCounterDao() {
        UserActivityCounterDao userActivityCounterDao;
        if (this._userActivityCounterDao != null) {
            return this._userActivityCounterDao;
        }
        synchronized (this) {
            if (this._userActivityCounterDao == null) {
                this._userActivityCounterDao = new UserActivityCounterDao(this);
            }
            userActivityCounterDao = this._userActivityCounterDao;
        }
        return userActivityCounterDao;
    }

    @Override
    public UserPrivacyChoicesDao userPrivacyChoicesDao() {
        UserPrivacyChoicesDao userPrivacyChoicesDao;
        if (this._userPrivacyChoicesDao != null) {
            return this._userPrivacyChoicesDao;
        }
        synchronized (this) {
            if (this._userPrivacyChoicesDao == null) {
                this._userPrivacyChoicesDao = new UserPrivacyChoicesDao(this);
            }
            userPrivacyChoicesDao = this._userPrivacyChoicesDao;
        }
        return userPrivacyChoicesDao;
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless main-thread queries are allowed in the configuration,
        // since the deletes, checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes commit together. If any one throws, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls all of them back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `anonymous_user_data`");
            db.execSQL("DELETE FROM `authenticated_user`");
            db.execSQL("DELETE FROM `user_activity_counter`");
            db.execSQL("DELETE FROM `user_privacy_choices`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so when this call is nested in a caller's
            // open transaction the space reclaim is skipped and only the rows are deleted.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only these four tables are tracked for change notifications, and both maps are empty. A
        // new table must be added to this list to be observed.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "anonymous_user_data", "authenticated_user", "user_activity_counter", "user_privacy_choices");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Opening the database goes through RoomOpenHelper, which runs the delegate when the
        // database is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new OpenHelperDelegate(this, 5, 3), "6f17d72f033fe0d9a84a25fdec5e4875", "fcf9c38923a5c3be03a601809908cfe1"), false, false));
    }
}
