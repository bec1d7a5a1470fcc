/*
 * Static helpers that read, save and clear the signed-in account. Each reader builds a fresh
 * AuthenticatedAccount over the application database's authenticated-user DAO, throws
 * NoAuthAccountFoundException for an anonymous account, and otherwise reads from that account's
 * SharedPreferences. saveAccount collects profile fields on an AuthenticatedAccount.Editor and
 * then resets the cached configuration token, shortcuts, analytics user id and device id. logOut
 * first syncs the device through DeviceUtils.syncDevice and clears local state only when that sync
 * reports success. Every method dereferences the static database or services on PepperApplication,
 * so those must be set up before any call.
 */
package com.pelnono.apps.android.tools;

import storage.LocalStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Build;

import androidx.activity.u_2;

import com.pelnono.apps.android.app.PepperApplication;

import java.util.ArrayList;

import lombok.SneakyThrows;

import repository.SavedItemStore;

import services.AppServices;

import model.SavedItem;

import app.reporting.CrashReporter;
import helpers.PreferenceHelper;
import helpers.ShortcutUtils;

import firebase.FirebaseHelper;

import account.AuthenticatedAccount;

import dao.AuthenticatedUserDao;

import fields.AccountField;

import changes.AccountChange;

import imaging.ImageLoader;

import tracking.AnalyticsTracker;

import tracking.TrackingHelper;

public final class AccountUtils {

    /**
     * Returns three flags in a fixed order: index 0 is can-change-email, 1 is can-change-password,
     * 2 is whether the Google token must be sent when updating email or password. A missing key
     * reads as false.
     */
    public static boolean[] getAccountPermissions(Context context) throws NoAuthAccountFoundException {
        final AuthenticatedAccount authenticatedAccount = new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao());
        if (authenticatedAccount.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        } else {
            final SharedPreferences preferences = authenticatedAccount.preferences;
            return new boolean[]
                    {
                            preferences.getBoolean("account_can_change_email", false),
                            preferences.getBoolean("account_can_change_password", false),
                            preferences.getBoolean("should_send_google_token_when_updating_email_or_password", false)
                    };
        }
    }

    public static boolean canMessage(Context context) throws NoAuthAccountFoundException {
        final AuthenticatedAccount authenticatedAccount = new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao());
        if (authenticatedAccount.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        } else {
            return authenticatedAccount.preferences.getBoolean("can_message", false);
        }
    }

    @SneakyThrows
    public static String[] getAccountProfileFields(Context context) {
        final AuthenticatedAccount authenticatedAccount = new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao());
        if (authenticatedAccount.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        } else {
            final SharedPreferences preferences = authenticatedAccount.preferences;
            // Fixed order: name, image, title, description, email, banner flag, user type icon
            // URL. Missing strings come back null, and the banner flag is the string "true" or
            // "false", defaulting to "false".
            return new String[]
                    {
                            preferences.getString("name", null),
                            preferences.getString("account_image", null),
                            preferences.getString("account_title", null),
                            preferences.getString("account_description", null),
                            preferences.getString("user_email", null),
                            String.valueOf(preferences.getBoolean("has_profile_user_type_banner", false)),
                            preferences.getString("user_type_icon_url", null)
                    };
        }
    }

    /**
     * Maps both the anonymous case and a missing stored id to -1, so callers must check for -1
     * instead of catching.
     */
    public static long getUserIdSafe(Context context) {
        try {
            return getUserId(context);
        } catch (NoAuthAccountFoundException e) {
            return -1l;
        }
    }

    public static long getUserId(Context context) throws NoAuthAccountFoundException {
        final AuthenticatedAccount authenticatedAccount = new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao());
        if (authenticatedAccount.isAnonymous()) {
            throw new NoAuthAccountFoundException();
        } else {
            // The -1 default marks a missing key; any id of 0 or more is accepted, so a stored 0
            // returns 0 while a missing key throws below.
            long id = authenticatedAccount.preferences.getLong("user_id", -1L);
            if (id > -1) {
                return id;
            } else {
                throw new NoAuthAccountFoundException();
            }
        }
    }

    /**
     * Checks only for a non-anonymous account, not for a stored user id, so this can return true
     * while getUserId still throws.
     */
    public static boolean hasAuthAccount(Context context) {
        return !new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao()).isAnonymous();
    }

    /**
     * Returns false and changes nothing local when the device sync fails. Any exception thrown
     * partway is reported and turned into false, which can leave some steps done and later ones
     * skipped.
     */
    public static boolean logOut(Context context) {
        try {
            // Syncs with no auth id and no Google token; note that syncDevice also returns true
            // when there is no push token, so logout then goes ahead without a server call.
            if (DeviceUtils.syncDevice(context, null, null)) {
                {
                    // Drops the cached configuration token and its date; saveAccount does the same
                    // on login.
                    final SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("pepper_configuration_token").remove("pepper_configuration_token_date");
                    editor.apply();
                }
                // Deletes every stored session row.
                PepperApplication.pepperDatabaseInstance.sessionDao().deleteAll();

                final LocalStore localStore = new LocalStore(context);
                final SavedItemStore savedItemStore = PepperApplication.appServices.savedItemStore();
                final ImageLoader imageLoader = new ImageLoader();
                final AnalyticsTracker analyticsTracker = new AnalyticsTracker();
                final TrackingHelper trackingHelper = new TrackingHelper();
                final SharedPreferences pendingIntentSharedPreferences = context.getSharedPreferences("pending_intent_preferences", Context.MODE_PRIVATE);
                PepperApplication.appServices.remoteConfig();

                // For each saved item, removes its own key and the summary entry for its group; an
                // item in group "x" removes "summary_x".
                for (SavedItem item : savedItemStore.getAll()) {
                    localStore.remove(item.key);
                    localStore.remove("summary_" + item.group);
                }

                final AppServices appServices = PepperApplication.appServices;
                appServices.execute(new androidx.activity.b_2(appServices, 6));
                // ShortcutManager exists only from API 25, so older devices skip the shortcut
                // cleanup.
                if (Build.VERSION.SDK_INT >= 25) {
                    ShortcutUtils.clearShortcuts(context.getSystemService(ShortcutManager.class));
                }

                {
                    final SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
                    // Re-applies the server-assigned device id when one was stored; -1 means none
                    // was.
                    final long deviceId = preferences.getLong("device_id_from_server", -1);
                    if (deviceId > -1) {
                        PreferenceHelper.updateDeviceId(context, deviceId);
                    }
                }

                PreferenceHelper.putBoolean(context, "logged_in", false);

                {
                    // The account itself is cleared last, after every other cleanup step has run.
                    new AuthenticatedAccount(context, PepperApplication.pepperDatabaseInstance.authenticatedUserDao()).clear();
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            CrashReporter.report(ex);
            return false;
        }
    }

    /**
     * Direct preference writes here are paired by hand with an AccountChange carrying the same
     * value as a string, while the other fields go through Editor setters; the gathered edits are
     * handed over by save() at the end.
     */
    public static void saveAccount(Context context, long userId, String name, String title, boolean hasProfileUserTypeBanner, String userTypeIconUrl, String email, String password, String googleToken, String imageUrl, String accessTokenSecret, boolean canChangeEmail, boolean canChangePassword, boolean shouldSendGoogleTokenWhenUpdatingEmailOrPassword, boolean canMessage, boolean allowsNotifications) {
        final AuthenticatedUserDao authenticatedUserDao = PepperApplication.pepperDatabaseInstance.authenticatedUserDao();

        {
            final SharedPreferences accountPreferences = context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
            final AuthenticatedAccount.Editor accountEditor = new AuthenticatedAccount.Editor(accountPreferences, authenticatedUserDao);
            final SharedPreferences.Editor preferencesEditor = accountEditor.preferencesEditor;
            final ArrayList<AccountChange> changes = accountEditor.changes;

            preferencesEditor.putLong("user_id", userId);
            // The id is stored as a long in preferences but as its decimal string in the change
            // list, so 42 becomes "42".
            changes.add(new AccountChange(AccountField.USER_ID, String.valueOf(userId)));
            preferencesEditor.putString("name", name);
            changes.add(new AccountChange(AccountField.NAME, name));
            preferencesEditor.putString("account_title", title);
            changes.add(new AccountChange(AccountField.TITLE, title));
            preferencesEditor.putBoolean("has_profile_user_type_banner", hasProfileUserTypeBanner);
            // The banner flag is recorded as "true" or "false".
            changes.add(new AccountChange(AccountField.HAS_PROFILE_USER_TYPE_BANNER, String.valueOf(hasProfileUserTypeBanner)));
            preferencesEditor.putString("user_type_icon_url", userTypeIconUrl);
            changes.add(new AccountChange(AccountField.USER_TYPE_ICON_URL, userTypeIconUrl));
            accountEditor.setEmail(email);
            accountEditor.setPassword(password);
            accountEditor.setGoogleToken(googleToken);
            accountEditor.setImageUrl(imageUrl);
            preferencesEditor.putString("access_token_secret", accessTokenSecret);
            changes.add(new AccountChange(AccountField.ACCESS_TOKEN_SECRET, accessTokenSecret));
            accountEditor.setCanChangeEmail(canChangeEmail);
            accountEditor.setCanChangePassword(canChangePassword);
            accountEditor.setShouldSendGoogleTokenWhenUpdatingEmailOrPassword(shouldSendGoogleTokenWhenUpdatingEmailOrPassword);
            accountEditor.setCanMessage(canMessage);
            accountEditor.setAllowsNotifications(allowsNotifications);
            accountEditor.save();
        }

        {
            final SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.remove("pepper_configuration_token").remove("pepper_configuration_token_date");
            editor.apply();
        }

        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutUtils.clearShortcuts(context.getSystemService(ShortcutManager.class));
        }

        try {
            // The analytics user id is the hashed device id, not the account's user id. A failure
            // here is only logged and does not undo the account save above.
            FirebaseHelper.getInstance().setUserId(DeviceUtils.getDeviceId(context.getContentResolver()));
        } catch (final Exception ex) {
            u_2.l("FirebaseUtils", null, ex, 2);
        }

        {
            final SharedPreferences preferences = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
            final long deviceId = preferences.getLong("device_id_from_server", -1);
            if (deviceId > -1) {
                PreferenceHelper.updateDeviceId(context, deviceId);
            }
        }
    }

    /**
     * Thrown both for an anonymous account and for an account without a stored user id; the
     * message is always the same.
     */
    public static class NoAuthAccountFoundException extends Exception {

        public NoAuthAccountFoundException() {
            super("Anonymous account found.");
        }
    }
}
