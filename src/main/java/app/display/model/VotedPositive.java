/*
 * Vote state after a positive vote, holding both button models and an expired flag. It shares its
 * fields and logic with NotVotedState and VotedNegative. Because equals checks the exact class, it
 * never equals those types even when their buttons and flag match. Equality and hash combine the
 * positive button, the negative button and the flag in that order.
 */
package app.display.model;

import app.ui.MediaTypes;

public final class VotedPositive extends MediaTypes {

  public final PositiveButton positiveButton;
  public final NegativeButton negativeButton;

  public final boolean expired;

  @Override
  public NegativeButton getNegativeButton() {
    return this.negativeButton;
  }

  @Override
  public PositiveButton getPositiveButton() {
    return this.positiveButton;
  }

  public VotedPositive(
      PositiveButton positiveButton, NegativeButton negativeButton, boolean expired) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.expired = expired;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VotedPositive)) return false;
    VotedPositive that = (VotedPositive) other;
    // Uses the button classes' equals, which compare colors and enabled. The fields are
    // dereferenced unchecked, so a null button makes equals throw NullPointerException.
    if (!this.positiveButton.equals(that.positiveButton)) return false;
    if (!this.negativeButton.equals(that.negativeButton)) return false;
    if (this.expired != that.expired) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.positiveButton.hashCode();
    result = 31 * result + this.negativeButton.hashCode();
    // For example, button hashes p and n with expired false give (31*p + n)*31 + 1237.
    result = 31 * result + Boolean.hashCode(this.expired);
    return result;
  }

  @Override
  public String toString() {
    return "VotedPositive(positiveButton="
        + this.positiveButton
        + ", negativeButton="
        + this.negativeButton
        + ", expired="
        + this.expired
        + ")";
  }
}
