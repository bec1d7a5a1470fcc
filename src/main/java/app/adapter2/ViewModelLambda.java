/*
 * A callback on UserActivityViewModel whose behaviour is chosen by kind.
 */
package app.adapter2;

public final class ViewModelLambda implements Ji.a_2 {
    public final int kind;
    public final UserActivityViewModel viewModel;

    public ViewModelLambda(UserActivityViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // kind 0 returns the current actionsFlow value, which must be a ScreenState or the
                // cast throws.
                return (ScreenState) this.viewModel.actionsFlow.getValue();
            default:
                // Any other kind sets the current user id again with the flag false and returns
                // wi.A_2.a.
                UserActivityViewModel viewModel = this.viewModel;
                viewModel.setUserId(viewModel.getUserId(), false);
                return wi.A_2.a;
        }
    }
}
