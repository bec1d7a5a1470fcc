/*
 * Handles clicks for AccountActivationRequiredFragment: kind 0 reloads and restarts the fragment's
 * loader with no arguments, and any other kind finishes the host activity.
 */
package app.threaddetail.callbacks;

import android.view.View;

public final class RetryClickAction implements android.view.View.OnClickListener {

    public final AccountActivationRequiredFragment target;
    public final int kind;

    public RetryClickAction(AccountActivationRequiredFragment obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:

                AccountActivationRequiredFragment activationRequiredFragment = this.target;
                activationRequiredFragment.reload();
                // The loader is restarted with null arguments right after reload.
                activationRequiredFragment.getLoaderManager().restartLoader(2131297168, null, activationRequiredFragment.loaderCallbacks);

                break;

            default:

                this.target.getActivity().finish();

                break;
        }
    }
}
