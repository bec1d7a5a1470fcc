/*
 * Button model for the negative vote action, exposed through the ImageButtonHelpers getters. It
 * has a constant icon id plus the colors and enabled flag given at construction. Equality covers
 * only the colors and the flag, because the icon id never varies; it only offsets the hash.
 * PositiveButton has the same structure with a different icon constant.
 */
package app.display.model;

import app.ui.ImageButtonHelpers;
import app.ui.VoteButtonColors;

public final class NegativeButton extends ImageButtonHelpers {

  public final VoteButtonColors voteButtonColors;
  public final boolean enabled;

  @Override
  public final boolean isButtonEnabled() {
    return this.enabled;
  }

  @Override
  public int getIconResId() {
    // The same constant for every instance, which is why equals does not compare it.
    return 2131231448;
  }

  @Override
  public VoteButtonColors getButtonStyle() {
    return this.voteButtonColors;
  }

  public NegativeButton(VoteButtonColors voteButtonColors, boolean enabled) {
    this.voteButtonColors = voteButtonColors;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof NegativeButton)) return false;
    NegativeButton that = (NegativeButton) other;
    if (!this.voteButtonColors.equals(that.voteButtonColors)) return false;
    if (this.enabled != that.enabled) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Seeds with the constant icon id, then folds in the colors and the enabled flag with the 31
    // multiplier, so hashes agree whenever equals does.
    int result = Integer.hashCode(2131231448);
    result = 31 * result + this.voteButtonColors.hashCode();
    result = 31 * result + Boolean.hashCode(this.enabled);
    return result;
  }

  @Override
  public String toString() {
    return "Negative(resId=2131231448"
        + ", voteButtonColors="
        + this.voteButtonColors
        + ", enabled="
        + this.enabled
        + ")";
  }
}
