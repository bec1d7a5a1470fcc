package app.threadlist;

import app.effect2.EffectEvent;
import app.ui.UiHelpers;

public final class ViewModelActions implements Ji.a_2 {
    public final ThreadListViewModel2 discussionId;
    public final int searchHistory;

    public ViewModelActions(ThreadListViewModel2 threadListViewModel2, int i) {
        this.searchHistory = i;
        this.discussionId = threadListViewModel2;
    }

    /**
     * searchHistory selects the action: 0 posts EffectEvent, 1 returns the current screen state,
     * and any other value reloads the current criteria with true.
     */
    public final Object invoke() {
        int i = this.searchHistory;
        ThreadListViewModel2 threadListViewModel2 = this.discussionId;
        switch (i) {
            case 0:
                // Throws if the view model is null, before anything is posted.
                threadListViewModel2.getClass();
                threadListViewModel2.mutableCommands.l(UiHelpers.asEventSection(EffectEvent.INSTANCE));
                return wi.A_2.a;
            case 1:
                return (RestoredStateBase) threadListViewModel2.mutableScreenState.d();
            default:
                threadListViewModel2.updateCriteria(threadListViewModel2.criteria, true, null, false);
                return wi.A_2.a;
        }
    }
}
