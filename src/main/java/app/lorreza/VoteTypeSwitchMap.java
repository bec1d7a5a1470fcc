/*
 * Builds its table once, during class initialization: ordinal 0 gets 1 and ordinal 1 gets 2.
 */
package app.lorreza;

import com.pelnono.presentation.bottomsheet.lorreza.VoteType;

// Maps VoteType ordinals to switch case numbers.
public abstract class VoteTypeSwitchMap {
    public static final int[] $SwitchMap$com$pepper$presentation$bottomsheet$lorreza$VoteType;

    static {
        // The table is sized by the count of VoteType values, and slots other than 0 and 1 stay 0.
        // Each slot catches its own NoSuchFieldError, so a failure on one slot leaves the other
        // slot set.
        int[] ordinals = new int[VoteType.values().length];
        try {
            com.facebook.a_2 companion = VoteType.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            com.facebook.a_2 companion = VoteType.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pepper$presentation$bottomsheet$lorreza$VoteType = ordinals;
    }
}
