package app.lorlaza;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "lorlaza_preferences" file, kept apart from the AppPreferences store.
 */
public final class LorlazaPreferences {

    public final SharedPreferences preferences;

    public LorlazaPreferences(Context context) {
        this.preferences = context.getSharedPreferences("lorlaza_preferences", 0);
    }
}
