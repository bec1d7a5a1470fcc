/*
 * Deferred call that reloads threads for a fixed Criteria: the constructor captures the view
 * model, criteria, refresh flag, saved value and mode, and each invoke forwards them to
 * vote.loadThreads.
 */
package app.threadlist;

import com.pelnono.presentation.model.Criteria;

public final class CriteriaInvoker implements kotlin.jvm.functions.Function0 {
    public final boolean forceRefresh;
    public final int mode;
    public final Criteria mutationsFlow;
    public final ThreadListViewModel vote;
    public final Long savedState;

    public CriteriaInvoker(ThreadListViewModel vote, Criteria mutationsFlow, boolean forceRefresh, Long savedState, int mode) {
        this.mode = mode;
        this.vote = vote;
        this.mutationsFlow = mutationsFlow;
        this.forceRefresh = forceRefresh;
        this.savedState = savedState;
    }

    public final Object invoke() {
        // Mode 0 and every other value make the same loadThreads call with the same arguments and
        // false last, and invoke then returns Unit.
        switch (this.mode) {
            case 0: {
                this.vote.loadThreads(this.mutationsFlow, this.forceRefresh, this.savedState, false);
                break;
            }
            default: {
                this.vote.loadThreads(this.mutationsFlow, this.forceRefresh, this.savedState, false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
