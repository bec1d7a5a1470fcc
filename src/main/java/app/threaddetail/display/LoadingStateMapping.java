/*
 * Lookup table from LoadingStatus ordinals to small case numbers, filled once when the class is
 * initialized.
 */
package app.threaddetail.display;

import reducer.LoadingStatus;

// Switch map from LoadingStatus ordinals to case labels.
public abstract class LoadingStateMapping {
    public static final int[] $SwitchMap$reducer$LoadingStatus;

    static {
        // The array has one slot per LoadingStatus constant; any slot not written below stays 0.
        int[] mapping = new int[LoadingStatus.values().length];
        // Catching NoSuchFieldError lets class initialization finish if the constant is absent at
        // runtime; the slot then stays 0.
        try {
            LoadingStatus status = LoadingStatus.LOADING;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoadingStatus status = LoadingStatus.LOADING;
            // The resulting table maps slot 1 to 1 and slot 0 to 2.
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reducer$LoadingStatus = mapping;
    }
}
