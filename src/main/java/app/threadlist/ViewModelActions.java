package app.threadlist;

import app.effect2.EffectEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActions implements Function0<Object> {
    public final ThreadListViewModel discussionId;
    public final int searchHistory;

    public ViewModelActions(ThreadListViewModel threadListViewModel2, int i) {
        this.searchHistory = i;
        this.discussionId = threadListViewModel2;
    }

    /**
     * searchHistory selects the action: 0 posts EffectEvent, 1 returns the current screen state,
     * 7 opens the time frames' menu, and any other value reloads the current criteria with true.
     */
    public final Object invoke() {
        int i = this.searchHistory;
        ThreadListViewModel threadListViewModel2 = this.discussionId;
        switch (i) {
            case 0:
                // Throws if the view model is null, before anything is posted.
                threadListViewModel2.getClass();
                threadListViewModel2.postCommand(EffectEvent.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return threadListViewModel2.getState().getValue();
            case 7:
                // The time frame selector of the hottest list opens the time frames' menu.
                threadListViewModel2.onTimeFrameSelectorClicked();
                return Unit.INSTANCE;
            default:
                threadListViewModel2.updateCriteria(threadListViewModel2.criteria, true, null, false);
                return Unit.INSTANCE;
        }
    }
}
