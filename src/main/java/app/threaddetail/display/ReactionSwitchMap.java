/*
 * Holds one int per Reaction constant, and each entry starts at 0 because this class writes none.
 */
package app.threaddetail.display;

import com.pelnono.presentation.comment.Reaction;

// Switch map for Reaction ordinals.
public abstract class ReactionSwitchMap {
    public static final int[] $SwitchMap$com$pepper$presentation$comment$Reaction = new int[Reaction.values().length];
}
