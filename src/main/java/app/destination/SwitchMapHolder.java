/*
 * Fills eight int tables in one static initializer, one per enum: ItemType, ItemStatus,
 * ItemAction, ItemSource, ItemState, ThreadType, ItemMode and ItemOrigin. Each table is sized by
 * that enum's values() length, so it is indexed by ordinal. Each slot holds a case number counting
 * up from 1, or 0 if it is never written. Tables are built in the order written, with one store
 * per try block. The ItemStatus table is published midway, after its sixteen stores and before the
 * ItemAction table is built. All of this runs once, during class initialization.
 */
package app.destination;

import app.common.EnumCompanion;
import app.core.ValueCompanion;
import app.domain.ItemAction;
import app.domain.ItemMode;
import app.domain.ItemOrigin;
import app.domain.ItemSource;
import app.domain.ItemState;
import app.domain.ItemStatus;
import app.domain.ItemType;
import app.model.StateCompanion;

import com.pelnono.presentation.thread.ThreadType;

// Ordinal lookup tables for switches over these enums; only the status table is kept in the field.
public abstract class SwitchMapHolder {
    /**
     * Indexed by ItemStatus ordinal. Ordinal 12 maps to 1, ordinal 1 to 2, ordinal 0 to 3,
     * ordinals 2 through 11 to their ordinal plus 2, and 13 through 15 to their ordinal plus 1.
     * The values therefore run from 1 to 16, and a slot past index 15 reads 0. Switches using this
     * field should treat 0 as the default case.
     */
    public static final int[] $SwitchMap$Fc$g_2;

    static {
        // ItemType gets thirty stores that cover indices 0 through 29, each exactly once, with
        // case numbers 1 through 30 in store order. For example, ordinal 15 gets 1, 16 gets 2, 0
        // gets 3 and 29 gets 30. ItemType needs at least 30 constants; any past 29 read 0.
        int[] itemTypes = new int[ItemType.values().length];
        try {
            // The first store of each table reads no companion field. Every index written must be
            // below the enum's constant count. A shorter array throws
            // ArrayIndexOutOfBoundsException, which these catch clauses do not handle, so it
            // escapes the static block and class initialization fails.
            itemTypes[15] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Every store after the first reads the enum's Companion into a local inside the same
            // try. A NoSuchFieldError raised there skips only that store, leaving its slot 0, and
            // the next try block still runs.
            EnumCompanion companion = ItemType.Companion;
            itemTypes[16] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[2] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[17] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[7] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[19] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[18] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[25] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[22] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[10] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[27] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[21] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[23] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[26] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[20] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[24] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[11] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[14] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[13] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[9] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[6] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[8] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[4] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[3] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[5] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[12] = 28;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[28] = 29;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemType.Companion;
            itemTypes[29] = 30;
        } catch (NoSuchFieldError ignored) {}
        // ItemStatus gets sixteen stores, indices 0 through 15 each once, so the enum needs at
        // least 16 constants.
        int[] itemStatuses = new int[ItemStatus.values().length];
        try {
            // Ordinal 12 is written first and takes case 1, ahead of the ascending run that starts
            // at ordinal 1 with case 2.
            itemStatuses[12] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[3] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[4] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[5] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[6] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[7] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[8] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[9] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[10] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[11] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[13] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[14] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemStatus.Companion;
            itemStatuses[15] = 16;
        } catch (NoSuchFieldError ignored) {}
        // Assigned exactly once, after all sixteen status stores, so the field never holds a
        // partly filled table.
        $SwitchMap$Fc$g_2 = itemStatuses;
        // ItemAction gets eleven stores over indices 0 to 11, and index 6 is never written.
        // Ordinal 6 therefore reads 0, and the enum needs at least 12 constants. Ordinals 3 and 4
        // are swapped: 4 gets case 4 and 3 gets case 5, then 10, 11 and 9 get 6, 7 and 8.
        int[] itemActions = new int[ItemAction.values().length];
        try {
            itemActions[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[3] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[10] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[11] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[9] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[5] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[7] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemAction.Companion;
            itemActions[8] = 11;
        } catch (NoSuchFieldError ignored) {}
        // ItemSource covers indices 0 through 5 and needs six or more constants. Ordinal 0 gets 1,
        // 2 gets 2, 4 gets 3, 3 gets 4, 1 gets 5 and 5 gets 6.
        int[] itemSources = new int[ItemSource.values().length];
        try {
            itemSources[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemSource.Companion;
            itemSources[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemSource.Companion;
            itemSources[4] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemSource.Companion;
            itemSources[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemSource.Companion;
            itemSources[1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            EnumCompanion companion = ItemSource.Companion;
            itemSources[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        // ItemState covers indices 0 through 16 and needs at least 17 constants. Ordinal 4 gets 1
        // and 10 gets 2, then 5 to 9 get 3 to 7, 11 to 15 get 8 to 12, 0 to 3 get 13 to 16, and 16
        // gets 17.
        int[] itemStates = new int[ItemState.values().length];
        try {
            itemStates[4] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[10] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[5] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[6] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[7] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[8] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[9] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[11] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[12] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[13] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[14] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[15] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[0] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[1] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[2] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[3] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            StateCompanion companion = ItemState.Companion;
            itemStates[16] = 17;
        } catch (NoSuchFieldError ignored) {}
        // ThreadType maps ordinals 0 through 4 to 1 through 5, each ordinal plus one, so it needs
        // at least five constants. Its companion local has a different declared type from the
        // other tables but is read the same way.
        int[] threadTypes = new int[ThreadType.values().length];
        try {
            threadTypes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.facebook.f_2 companion = ThreadType.Companion;
            threadTypes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.facebook.f_2 companion = ThreadType.Companion;
            threadTypes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.facebook.f_2 companion = ThreadType.Companion;
            threadTypes[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            com.facebook.f_2 companion = ThreadType.Companion;
            threadTypes[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        // ItemMode likewise maps ordinals 0 through 6 to 1 through 7, so ordinal 3 reads 4. It
        // needs at least seven constants.
        int[] itemModes = new int[ItemMode.values().length];
        try {
            itemModes[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemMode.Companion;
            itemModes[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        // ItemOrigin covers indices 0 through 13 and needs at least 14 constants. Ordinals 5, 6
        // and 7 get 1, 2 and 3; 10 gets 4; 8 and 9 get 5 and 6; 12 gets 7; 3 gets 8; 0, 1 and 2
        // get 9, 10 and 11; 4 gets 12; 11 gets 13; 13 gets 14.
        int[] itemOrigins = new int[ItemOrigin.values().length];
        try {
            itemOrigins[5] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[6] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[7] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[10] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[8] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[9] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[12] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[3] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[0] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[1] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[2] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[4] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[11] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            ValueCompanion companion = ItemOrigin.Companion;
            itemOrigins[13] = 14;
        } catch (NoSuchFieldError ignored) {}
    }
}
