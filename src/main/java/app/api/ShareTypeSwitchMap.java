/*
 * Switch table for ShareOption that turns ordinals 1, 2 and 4 into cases 1, 2 and 3; every other
 * ordinal stays 0 and so matches no case.
 */
package app.api;

import share.ShareOption;

public abstract class ShareTypeSwitchMap {
    public static final int[] $SwitchMap$share$ShareOption;

    static {
        int[] ordinals = new int[ShareOption.values().length];
        // A NoSuchFieldError here only leaves the slot at 0.
        try {
            com.facebook.e_2 facebookEntry = ShareOption.facebookEntry;
            ordinals[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            com.facebook.e_2 facebookEntry = ShareOption.facebookEntry;
            ordinals[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            com.facebook.e_2 facebookEntry = ShareOption.facebookEntry;
            ordinals[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$share$ShareOption = ordinals;
    }
}
