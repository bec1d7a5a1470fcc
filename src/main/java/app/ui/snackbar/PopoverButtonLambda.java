/*
 * Replays one of two button calls in ThreadComposables, chosen by kind, from a single set of
 * captured fields whose text and color slots are typed as Object so both calls can share them.
 * Kind 0 casts text to TextModel and both color slots to ButtonIcon for ThreadButtonWithIcons; any
 * other kind casts text to String and the color slots to z0.b_2 for ThreadButton. The creator must
 * pair kind with matching types, since a mismatch only shows up as a ClassCastException when
 * invoke runs.
 */
package app.ui.snackbar;

import app.display.model.TextModel;
import app.ui.thread.ThreadComposables;
import button.ButtonIcon;
import widgets.ButtonStyle;

public final class PopoverButtonLambda implements Ji.e_2 {
  public final int kind;
  public final ButtonStyle style;
  public final Object text;
  public final n0.o_2 modifier;
  public final boolean enabled;
  public final Object leadingColors;
  public final Object trailingColors;
  public final boolean loading;
  public final boolean fullWidth;
  public final Ji.a_2 onClick;
  public final int changedBits;
  public final int changedBits2;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int currentKind = this.kind;
    Object result;
    Ji.a_2 clickAction;
    switch (currentKind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // Both branches set the lowest bit of changedBits before a0.e_2.W and pass changedBits2
        // through unchanged as the last argument; a changedBits of 4 becomes 5.
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        clickAction = this.onClick;
        int defaultBits = this.changedBits2;
        ButtonStyle buttonStyle = this.style;
        Object label = this.text;
        n0.o_2 buttonModifier = this.modifier;
        Object leading = this.leadingColors;
        Object trailing = this.trailingColors;
        ThreadComposables.ThreadButtonWithIcons(buttonStyle, (TextModel)label, buttonModifier, this.enabled, (ButtonIcon)leading, (ButtonIcon)trailing, this.loading, this.fullWidth, clickAction, composer, updatedFlags, defaultBits);
        result = wi.A_2.a;
        return result;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        clickAction = this.onClick;
        int defaultBits = this.changedBits2;
        ButtonStyle buttonStyle = this.style;
        // Any kind other than 0 lands here, so the text field must hold a String; a null text
        // passes the cast and reaches ThreadButton as null.
        String label = (String)this.text;
        n0.o_2 buttonModifier = this.modifier;
        Object leading = this.leadingColors;
        Object trailing = this.trailingColors;
        ThreadComposables.ThreadButton(buttonStyle, label, buttonModifier, this.enabled, (z0.b_2)leading, (z0.b_2)trailing, this.loading, this.fullWidth, clickAction, composer, updatedFlags, defaultBits);
        result = wi.A_2.a;
        return result;
      }
    }
  }

  public PopoverButtonLambda(ButtonStyle style, Object text, n0.o_2 modifier, boolean enabled, Object leadingColors, Object trailingColors, boolean loading, boolean fullWidth, Ji.a_2 onClick, int changedBits, int changedBits2, int kind) {
    this.kind = kind;
    this.style = style;
    this.text = text;
    this.modifier = modifier;
    this.enabled = enabled;
    this.leadingColors = leadingColors;
    this.trailingColors = trailingColors;
    this.loading = loading;
    this.fullWidth = fullWidth;
    this.onClick = onClick;
    this.changedBits = changedBits;
    this.changedBits2 = changedBits2;
  }
}
