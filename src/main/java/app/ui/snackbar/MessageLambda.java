/*
 * Replays one of two ThreadComposables calls, chosen by kind, with the same captured message,
 * dismissible flag, withAction flag, content slot and changed bits. Kind 0 goes to
 * ThreadFilledButton; any other value, not just 1, goes to renderLeadingIconText.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;

public final class MessageLambda implements Ji.e_2 {
  public final int kind;
  public final String message;
  public final boolean dismissible;
  public final boolean withAction;
  public final Ji.e_2 content;
  public final int changedBits;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // kind is fixed at construction, so one instance always draws the same composable; for example
    // kind 3 takes the default branch.
    switch (this.kind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // changedBits | 1 sets the lowest bit, so a stored 6 reaches a0.e_2.W as 7.
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        Ji.e_2 body = this.content;
        boolean hasAction = this.withAction;
        boolean canDismiss = this.dismissible;
        String text = this.message;
        ThreadComposables.ThreadFilledButton(text, canDismiss, hasAction, body, composer, updatedFlags);
        return wi.A_2.a;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        Ji.e_2 body = this.content;
        boolean hasAction = this.withAction;
        boolean canDismiss = this.dismissible;
        String text = this.message;
        ThreadComposables.renderLeadingIconText(text, canDismiss, hasAction, body, composer, updatedFlags);
        return wi.A_2.a;
      }
    }
  }

  public MessageLambda(String message, boolean dismissible, boolean withAction, Ji.e_2 content, int changedBits, int kind) {
    this.kind = kind;
    this.message = message;
    this.dismissible = dismissible;
    this.withAction = withAction;
    this.content = content;
    this.changedBits = changedBits;
  }
}
