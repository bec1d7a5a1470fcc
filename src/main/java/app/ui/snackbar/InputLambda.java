/*
 * Replays ThreadComposables.ThreadStyledTextFieldWithState with a captured label, enabled and
 * loading flags, and leading and trailing icon content. The icon slots are two-argument Ji.e_2
 * values, the same interface this class implements, and are handed on unchanged; changedBits gets
 * its lowest bit set before passing through a0.e_2.W.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;

public final class InputLambda implements Ji.e_2 {
  public final String label;
  public final boolean enabled;
  public final boolean loading;
  public final Ji.e_2 leadingIcon;
  public final Ji.e_2 trailingIcon;
  public final int changedBits;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    int updatedFlags = a0.e_2.W(this.changedBits | 1);
    Ji.e_2 leading = this.leadingIcon;
    Ji.e_2 trailing = this.trailingIcon;
    ThreadComposables.ThreadStyledTextFieldWithState(
    		this.label,
    		this.enabled,
    		this.loading,
    		leading,
    		trailing,
    		composer,
    		updatedFlags);
    return wi.A_2.a;
  }

  public InputLambda(String label, boolean enabled, boolean loading, Ji.e_2 leadingIcon, Ji.e_2 trailingIcon, int changedBits) {
    this.label = label;
    this.enabled = enabled;
    this.loading = loading;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.changedBits = changedBits;
  }
}
