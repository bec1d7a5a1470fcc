/*
 * LiveData observer bound to a thread activity that behaves in one of two ways chosen by kind.
 * Kind 0 handles update events: a show-post-comment event reveals contentView3 and enables or
 * disables the comment input, attach button and submit button, and a hide-content event hides
 * contentView3. Any other kind passes the value to host.applyState as a ThreadDataUpdate.
 */
package app.thread3;

import app.bridge.ConfigLoader;

import android.view.View;

import androidx.lifecycle.Observer;

import app.main.HideContentUpdate;
import app.main.ShowPostCommentUpdate;
import app.main.ThreadDataUpdate;
import app.main.UpdateEvent;

public final class StateObserver implements Observer {

    public final int kind;

    public final BaseThreadActivity host;

    public StateObserver(BaseThreadActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onChanged(Object event) {
        switch (kind) {
            case 0:
                // The cast requires that a kind 0 observer only observes a source of UpdateEvent
                // values; anything else throws ClassCastException.
                UpdateEvent update = (UpdateEvent) event;
                BaseThreadActivity act = host;
                if (update instanceof ShowPostCommentUpdate) {
                    ShowPostCommentUpdate showPostComment = (ShowPostCommentUpdate) update;
                    // contentView3 may be null and is guarded; the buttons and input are used
                    // without checks.
                    if (act.contentView3 != null) {
                        act.contentView3.setVisibility(View.VISIBLE);
                    }
                    // When commenting is allowed, both buttons show, the input is enabled, and any
                    // hint drawable from the disabled state is cleared.
                    if (showPostComment.canPostComment) {
                        act.attachButton.setVisibility(View.VISIBLE);
                        act.submitButton.setVisibility(View.VISIBLE);
                        act.commentInput.setHint(2131887263);
                        act.commentInput.setEnabled(true);
                        act.commentInput.setHintTextColor(androidx.core.content.ContextCompat.getColor(act, 2131101721));
                        act.commentInput.setCompoundDrawables(null, null, null, null);
                    } else {
                        act.attachButton.setVisibility(View.GONE);
                        act.submitButton.setVisibility(View.GONE);
                        // When commenting is not allowed, the text is cleared first so no draft
                        // stays in a disabled field, and the hint gains a drawable through
                        // ConfigLoader.
                        act.commentInput.setText(null);
                        act.commentInput.setHint(2131887262);
                        act.commentInput.setEnabled(false);
                        act.commentInput.setHintTextColor(androidx.core.content.ContextCompat.getColor(act, 2131101725));
                        ConfigLoader.setHintDrawable(act, act.commentInput, 2131231137, 2131101725, true);
                    }
                } else if (update instanceof HideContentUpdate) {
                    if (act.contentView3 != null) {
                        act.contentView3.setVisibility(View.GONE);
                    }
                }
                // UpdateEvent types other than these two are ignored.
                return;
            default:
                // Every other kind forwards the value unchanged to the activity, which dispatches
                // on the update's type.
                host.applyState((ThreadDataUpdate) event);
                return;
        }
    }
}
