/*
 * Vote state for an item not yet voted on, holding both button models and an expired flag.
 * VotedNegative and VotedPositive carry identical fields and logic. Because equals checks the
 * exact class, states with the same buttons and flag still differ across the three types. Equality
 * and hash combine the positive button, the negative button and the flag in that order.
 */
package app.display.model;

import app.ui.MediaTypes;

public final class NotVotedState extends MediaTypes {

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

  public NotVotedState(
      PositiveButton positiveButton, NegativeButton negativeButton, boolean expired) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.expired = expired;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof NotVotedState)) return false;
    NotVotedState that = (NotVotedState) other;
    // Button comparison uses the button classes' equals, which compare colors and enabled. The
    // fields are dereferenced without a check, so a null button makes equals throw
    // NullPointerException.
    if (!this.positiveButton.equals(that.positiveButton)) return false;
    if (!this.negativeButton.equals(that.negativeButton)) return false;
    if (this.expired != that.expired) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.positiveButton.hashCode();
    result = 31 * result + this.negativeButton.hashCode();
    // For example, button hashes p and n with expired false give (31*p + n)*31 + 1237, since
    // Boolean.hashCode(false) is 1237.
    result = 31 * result + Boolean.hashCode(this.expired);
    return result;
  }

  @Override
  public String toString() {
    return "NotVoted(positiveButton="
        + this.positiveButton
        + ", negativeButton="
        + this.negativeButton
        + ", expired="
        + this.expired
        + ")";
  }
}
