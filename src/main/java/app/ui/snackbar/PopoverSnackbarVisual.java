/*
 * Value object that carries a PopoverDisplayModel through the l2_2 interface, with an empty
 * message and action label and a fixed duration. The only constructor fills message, actionLabel
 * and duration itself, so every instance differs only by its model. equals, hashCode and toString
 * all use the same four fields, which keeps equal instances at equal hashes.
 */
package app.ui.snackbar;

import X.l2_2;
import app.display.model.PopoverDisplayModel;
import app.hashing.HashCodes;

public final class PopoverSnackbarVisual implements l2_2 {
  public final PopoverDisplayModel popoverDisplayModel;
  public final String message;
  public final String actionLabel;
  public final int duration;

  @Override
  public final String a() {
    return this.actionLabel;
  }

  @Override
  public final boolean b() {
    // Always false, and hashCode and toString use the same constant false, so this flag never
    // makes two instances differ.
    return false;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      boolean sameType = other instanceof PopoverSnackbarVisual;
      if (!sameType) {
        return false;
      } else {
        PopoverSnackbarVisual visual = (PopoverSnackbarVisual)other;
        PopoverDisplayModel otherModel = visual.popoverDisplayModel;
        if (!this.popoverDisplayModel.equals(otherModel)) {
          return false;
        } else if (!this.message.equals(visual.message)) {
          return false;
        } else if (!this.actionLabel.equals(visual.actionLabel)) {
          return false;
        } else {
          return this.duration == visual.duration;
        }
      }
    }
  }

  @Override
  public final int getDuration() {
    return this.duration;
  }

  @Override
  public final String getMessage() {
    return this.message;
  }

  @Override
  public final int hashCode() {
    PopoverDisplayModel model = this.popoverDisplayModel;
    int result = model.hashCode();
    // Each field folds in with multiplier 31: model first, then message, actionLabel, the constant
    // false, and finally the duration through z.g_2.d.
    result = result * 31;
    result = N.t0_2.b(result, 31, this.message);
    result = N.t0_2.b(result, 31, this.actionLabel);
    result = HashCodes.combine(result, 31, false);
    return z.g_2.d(this.duration) + result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("PopoverSnackbarVisual(popoverDisplayModel=");
    builder.append(this.popoverDisplayModel);
    builder.append(", message=");
    builder.append(this.message);
    builder.append(", actionLabel=");
    builder.append(this.actionLabel);
    builder.append(", withDismissAction=");
    builder.append(false);
    builder.append(", duration=");
    String durationName = N.t0_2.t(this.duration);
    builder.append(durationName);
    builder.append(")");
    return builder.toString();
  }

  public PopoverSnackbarVisual(PopoverDisplayModel popoverDisplayModel) {
    // Duration is fixed at 1 and passed to Q_2.w with the label "duration" before any field is
    // set.
    int defaultDuration = 1;
    com.google.crypto.tink.shaded.protobuf.Q_2.w(defaultDuration, "duration");
    this.popoverDisplayModel = popoverDisplayModel;
    this.message = "";
    this.actionLabel = "";
    this.duration = defaultDuration;
  }
}
