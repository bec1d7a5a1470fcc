/*
 * Wraps several no-argument callbacks in one class that returns kotlin Unit. The kind chosen at
 * construction selects a branch that casts the target and then either refreshes a recycler adapter
 * or invokes a stored callback or action. A target of the wrong type fails with ClassCastException
 * when invoked.
 */
package app.threaddetail.callbacks;

import app.navigation.ScreenRouter;
import app.submission.SubmissionAction;
import functions.Function0Callback;
import actions.ActionHolder;
import app.callback.CallbackHolder;
import holders.CallbackWrapper;
import holders.Receiver;
import kotlin.Unit;
import recycler.SimpleRecyclerAdapter;
import threaddetail.ThreadDetailFragment;

public final class UnitAction implements Function0Callback {

    /**
     * Values 0 to 4 have their own branch; any other value expects a CallbackWrapper.
     */
    public final int kind;
    public final Object target;

    public UnitAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                CommentActionHandler commentActionHandler = (CommentActionHandler) this.target;
                SimpleRecyclerAdapter adapter = commentActionHandler.getRecyclerView().getAdapter();
                // A recycler view with no adapter yet is skipped instead of refreshed.
                if (adapter != null) {
                    adapter.refresh();
                }
                return unit;
            case 1:
                ScreenRouter screenRouter = ThreadDetailFragment.sharedAdapterHelper;
                ThreadDetailFragment threadDetailFragment = (ThreadDetailFragment) this.target;
                SimpleRecyclerAdapter adapter2 = threadDetailFragment.getRecyclerView().getAdapter();
                // Same null-adapter guard as kind 0, applied to the thread detail screen.
                if (adapter2 != null) {
                    adapter2.refresh();
                }
                return unit;
            case 2:
                ((Receiver) this.target).getClass();
                return unit;
            case 3:
                ((CallbackHolder) this.target).callback.invoke();
                return unit;
            case 4:
                SubmissionAction submissionAction = ((ActionHolder) this.target).action;
                // A holder with no action set does nothing.
                if (submissionAction != null) {
                    submissionAction.invoke();
                }
                return unit;
            default:
                ((CallbackWrapper) this.target).callback.invoke();
                return unit;
        }
    }
}
