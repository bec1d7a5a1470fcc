/*
 * Reacts to preference changes on the "notifications_subscription_state" key. For that key, it
 * hands a new ThreadViewModelB, built from the held scope and LorlazaPreferences, to Yi.z_2.w with
 * the same scope.
 */
package app.lorlaza;

import android.content.SharedPreferences;

public final class NotificationsSubscriptionListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final aj.u_2 scope;

    public final LorlazaPreferences lorlazaPreferences;

    public NotificationsSubscriptionListener(aj.u_2 scope, LorlazaPreferences lorlazaPreferences) {
        this.scope = scope;
        this.lorlazaPreferences = lorlazaPreferences;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A null key never matches. A key passes only if its hashCode equals the constant and it
        // equals the string, so changes to other keys do nothing.
        if (str != null && str.hashCode() == -2107052122 && str.equals("notifications_subscription_state")) {
            LorlazaPreferences lorlazaPreferences = this.lorlazaPreferences;
            aj.u_2 scope = this.scope;
            Yi.z_2.w(scope, null, null, new ThreadViewModelB(scope, lorlazaPreferences, null), 3);
        }
    }
}
