package app.setup;

import android.content.Context;

import app.comments.AuthenticatedUserRepository;

import javax.inject.Provider;

/**
 * What the startup synchronisation ({@link StartupTaskRunner}) works with: the application's context
 * and the signed-in user's repository.
 */
public final class ColorUtils {
    public final Context context;
    public final Provider<AuthenticatedUserRepository> clientProvider;

    public ColorUtils(Context context, Provider<AuthenticatedUserRepository> clientProvider) {
        this.context = context;
        this.clientProvider = clientProvider;
    }

    /** Whether the stored configuration token is the expected one (null equals only null). */
    public static boolean equalsToken(String stored, String expected) {
        return stored == null ? expected == null : stored.equals(expected);
    }
}
