/*
 * Replays UiHelpers2.ThemedToggle with the three captured booleans in the order first, second,
 * third, and with changedBits, lowest bit set, run through a0.e_2.W. The constructor takes
 * changedBits first, ahead of the booleans, while the call passes the mask last.
 */
package app.ui.snackbar;

import app.ui.compose2.UiHelpers2;

public final class IconLambda implements Ji.e_2 {
  public final boolean first;
  public final boolean second;
  public final boolean third;
  public final int changedBits;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    int updatedFlags = a0.e_2.W(this.changedBits | 1);
    boolean secondValue = this.second;
    boolean thirdValue = this.third;
    UiHelpers2.ThemedToggle(this.first, secondValue, thirdValue, composer, updatedFlags);
    return wi.A_2.a;
  }

  public IconLambda(int changedBits, boolean first, boolean second, boolean third) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.changedBits = changedBits;
  }
}
