/*
 * Replays a ThreadComposables.ThreadPrimaryButton call with the text, modifier, enabled flag,
 * filled flag and click handler captured at construction.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;
import widgets.ButtonStyle;

public final class FilledButtonLambda implements Ji.e_2 {
  public final String text;
  public final n0.o_2 modifier;
  public final boolean enabled;
  public final boolean filled;
  public final Ji.a_2 onClick;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    // Uses the fixed value 391 rather than a stored changed mask, so the flags given to
    // ThreadPrimaryButton are the same on every call.
    int updatedFlags = a0.e_2.W(391);
    ButtonStyle buttonStyle = ButtonStyle.FILLED_BRAND_COLORED;
    boolean isFilled = this.filled;
    Ji.a_2 clickAction = this.onClick;
    ThreadComposables.ThreadPrimaryButton(this.text, this.modifier, this.enabled, isFilled, clickAction, composer, updatedFlags);
    return wi.A_2.a;
  }

  public FilledButtonLambda(String text, n0.o_2 modifier, boolean enabled, boolean filled, Ji.a_2 onClick, int defaults) {
    ButtonStyle buttonStyle = ButtonStyle.FILLED_BRAND_COLORED;
    this.text = text;
    this.modifier = modifier;
    this.enabled = enabled;
    this.filled = filled;
    this.onClick = onClick;
  }
}
