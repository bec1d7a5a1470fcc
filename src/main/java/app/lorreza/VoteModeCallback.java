/*
 * Click callback for one vote option: index 0 reports VoteType.COLD to onSelected and any other
 * index reports VoteType.HOT. The model is checked on each call, so once it says a vote was cast,
 * both options stop reporting.
 */
package app.lorreza;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.pelnono.presentation.bottomsheet.lorreza.VoteType;

public final class VoteModeCallback implements Function0 {
    public final int index;
    public final LorreZaBottomSheetDisplayModel model;
    public final Function1 onSelected;

    public VoteModeCallback(LorreZaBottomSheetDisplayModel lorreZaBottomSheetDisplayModel, Function1 function1, int index) {
        this.index = index;
        this.model = lorreZaBottomSheetDisplayModel;
        this.onSelected = function1;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // When voted is true, nothing is passed on and the call still returns Unit.
                if (!this.model.voted) {
                    VoteType voteMode = VoteType.COLD;
                    onSelected.invoke(voteMode);
                }
                return Unit.INSTANCE;
            default:
                if (!this.model.voted) {
                    VoteType voteMode = VoteType.HOT;
                    onSelected.invoke(voteMode);
                }
                return Unit.INSTANCE;
        }
    }
}
