/*
 * Replays one of three styled action field calls in ThreadComposables, chosen by kind, all with
 * the same captured text, click handler, modifier, three flags, colors and shape slots, typography
 * and changed mask. Kind 0 draws StyledActionField, kind 1 StyledActionFieldSecondary, and any
 * other kind StyledActionFieldTertiary.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;

public final class SnackbarLambda implements Ji.e_2 {
  public final int kind;
  public final String text;
  public final Ji.a_2 onClick;
  public final n0.o_2 modifier;
  public final boolean enabled;
  public final boolean visible;
  public final boolean dismissible;
  public final i0.a_2 colors;
  public final i0.a_2 shape;
  public final X.t_2 typography;
  public final int changedBits;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.kind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // Every branch sets the lowest bit of changedBits before a0.e_2.W, so a stored mask of 0
        // still reaches the call as a0.e_2.W(1).
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        X.t_2 style = this.typography;
        ThreadComposables.StyledActionField(this.text, this.onClick, this.modifier, this.enabled, this.visible, this.dismissible, this.colors, this.shape, style, composer, updatedFlags);
        break;
      }
      case 1: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        X.t_2 style = this.typography;
        ThreadComposables.StyledActionFieldSecondary(this.text, this.onClick, this.modifier, this.enabled, this.visible, this.dismissible, this.colors, this.shape, style, composer, updatedFlags);
        break;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        X.t_2 style = this.typography;
        ThreadComposables.StyledActionFieldTertiary(this.text, this.onClick, this.modifier, this.enabled, this.visible, this.dismissible, this.colors, this.shape, style, composer, updatedFlags);
      }
    }
    // The first two branches break out of the switch and the default falls through to here, so all
    // three share this single return.
    return wi.A_2.a;
  }

  public SnackbarLambda(String text, Ji.a_2 onClick, n0.o_2 modifier, boolean enabled, boolean visible, boolean dismissible, i0.a_2 colors, i0.a_2 shape, X.t_2 typography, int changedBits, int kind) {
    this.kind = kind;
    this.text = text;
    this.onClick = onClick;
    this.modifier = modifier;
    this.enabled = enabled;
    this.visible = visible;
    this.dismissible = dismissible;
    this.colors = colors;
    this.shape = shape;
    this.typography = typography;
    this.changedBits = changedBits;
  }
}
