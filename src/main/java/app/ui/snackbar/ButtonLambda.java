/*
 * Holds every argument of a ThreadComposables.ThreadButtonWithTrailingIcon call and replays that
 * call each time invoke runs with a composer. Every field is final and set once in the
 * constructor, so each replay draws the same button with the same click handler; only the composer
 * differs between calls.
 */
package app.ui.snackbar;

import app.display.model.TextModel;
import app.ui.thread.ThreadComposables;
import button.ButtonIcon;
import widgets.ButtonStyle;

public final class ButtonLambda implements Ji.e_2 {
  public final ButtonStyle style;
  public final TextModel visual;
  public final n0.o_2 modifier;
  public final boolean enabled;
  public final ButtonIcon colors;
  public final boolean loading;
  public final boolean fullWidth;
  public final Ji.a_2 onClick;
  public final int changedBits;
  public final int changedBits2;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    // Sets the lowest bit of the stored changedBits before a0.e_2.W, so 0b100 becomes 0b101;
    // changedBits2 is passed on untouched as the last argument.
    int updatedFlags = a0.e_2.W(this.changedBits | 1);
    Ji.a_2 clickAction = this.onClick;
    int defaultBits = this.changedBits2;
    ThreadComposables.ThreadButtonWithTrailingIcon(
    		this.style,
    		this.visual,
    		this.modifier,
    		this.enabled,
    		this.colors,
    		this.loading,
    		this.fullWidth,
    		clickAction,
    		composer,
    		updatedFlags,
    		defaultBits);
    return wi.A_2.a;
  }

  public ButtonLambda(ButtonStyle style, TextModel visual, n0.o_2 modifier, boolean enabled, ButtonIcon colors, boolean loading, boolean fullWidth, Ji.a_2 onClick, int changedBits, int changedBits2) {
    this.style = style;
    this.visual = visual;
    this.modifier = modifier;
    this.enabled = enabled;
    this.colors = colors;
    this.loading = loading;
    this.fullWidth = fullWidth;
    this.onClick = onClick;
    this.changedBits = changedBits;
    this.changedBits2 = changedBits2;
  }
}
