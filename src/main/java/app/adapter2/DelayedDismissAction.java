/*
 * A no-argument callback that, when invoked, asks the stored StateController to schedule an update
 * at the captured timestamp with the flag false, then returns wi.A_2.a.
 */
package app.adapter2;

public final class DelayedDismissAction implements Ji.a_2 {
    public final StateController viewModel;
    public final long timestamp;

    public DelayedDismissAction(StateController viewModel, long timestamp) {
        this.viewModel = viewModel;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        this.viewModel.scheduleUpdate(this.timestamp, false);
        return wi.A_2.a;
    }
}
