/*
 * Fills int tables indexed by enum ordinal for CommentSortMode, DetailOption and Reaction once,
 * when the class is initialised. Each table maps a constant's ordinal to a small case number, so a
 * switch can branch on that number.
 */
package app.threaddetail.display;

import android.os.Parcelable;

import app.common.DetailOptionCompanion;
import app.options.DetailOption;
import com.pelnono.presentation.comment.Reaction;

public abstract class ThreadDetailSwitchMaps {
    /**
     * Ordinals 1 to 4 map to case numbers 1 to 4, and ordinal 0 maps to 5, so a switch given the
     * ordinal-0 mode takes case 5. Any slot past index 4 stays 0.
     */
    public static final int[] $SwitchMap$app$threaddetail$display$CommentSortMode;

    // Ordinal lookup tables for switches over enums
    static {
        // The array is sized from values(), but the writes use fixed indices up to 4. With fewer
        // than five constants a write throws ArrayIndexOutOfBoundsException, which the
        // NoSuchFieldError handlers do not catch, so class initialisation fails.
        int[] sortModeMap = new int[CommentSortMode.values().length];
        try {
            sortModeMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CommentSortMode mode = CommentSortMode.DEFAULT;
            sortModeMap[2] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CommentSortMode mode = CommentSortMode.DEFAULT;
            sortModeMap[3] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CommentSortMode mode = CommentSortMode.DEFAULT;
            sortModeMap[4] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CommentSortMode mode = CommentSortMode.DEFAULT;
            sortModeMap[0] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$threaddetail$display$CommentSortMode = sortModeMap;
        // The same sizing rule holds for the next two tables: DetailOption needs at least four
        // constants and Reaction at least three.
        int[] optionMap = new int[DetailOption.values().length];
        try {
            optionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            DetailOptionCompanion companion = DetailOption.Companion;
            optionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            DetailOptionCompanion companion = DetailOption.Companion;
            optionMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            DetailOptionCompanion companion = DetailOption.Companion;
            optionMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        int[] reactionMap = new int[Reaction.values().length];
        try {
            reactionMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<Reaction> creator = Reaction.CREATOR;
            reactionMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Parcelable.Creator<Reaction> creator = Reaction.CREATOR;
            reactionMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
