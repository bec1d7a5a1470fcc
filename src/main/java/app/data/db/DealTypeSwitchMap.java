/*
 * Builds, once at class load, an int table sized to DealType's value count. Slots 0, 1 and 2
 * receive 1, 2 and 3, and a slot whose guard throws NoSuchFieldError keeps its default of 0.
 */
package app.data.db;

import deals.DealType;

/** Ordinal lookup table used by switches over {@link DealType}. */
public abstract class DealTypeSwitchMap {
    public static final int[] $SwitchMap$ad$f_2;

    static {
        int[] mapping = new int[DealType.values().length];
        try {
            Ng.a_2 entries = DealType.entries;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Ng.a_2 entries = DealType.entries;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Ng.a_2 entries = DealType.entries;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ad$f_2 = mapping;
    }
}
