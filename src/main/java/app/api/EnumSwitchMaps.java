/*
 * Builds lookup tables from enum ordinals to switch case numbers, so a switch over
 * NotificationsType can index an int array instead of comparing constants.
 */
package app.api;

import common.EntryList;
import model.NotificationsType;
import share.ShareOption;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$model$NotificationsType;

    static {
        // Sized by the enum's value count; ordinals 0 to 3 get cases 1 to 4, and any later ordinal
        // stays 0, which matches no case.
        int[] notificationOrdinals = new int[NotificationsType.values().length];
        // Each store swallows NoSuchFieldError, so a constant absent at runtime leaves its slot at
        // 0 instead of failing class initialization.
        try {
            notificationOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EntryList entries = NotificationsType.entries;
            notificationOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EntryList entries = NotificationsType.entries;
            notificationOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            EntryList entries = NotificationsType.entries;
            notificationOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Maps ShareOption ordinal 1 to case 1 and ordinal 4 to case 2.
        int[] shareOrdinals = new int[ShareOption.values().length];
        try {
            shareOrdinals[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            com.facebook.e_2 facebookEntry = ShareOption.facebookEntry;
            shareOrdinals[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Only the notification table is published through the field.
        $SwitchMap$model$NotificationsType = notificationOrdinals;
    }
}
