/*
 * Zero-argument action whose behavior depends on kind. Kinds 0 to 4 may run the stored action as a
 * Ji.a_2, and any other kind treats action as a String and returns a boolean. Kinds 0 to 3 run the
 * action only when dismissed is false, while kind 4 runs it only when dismissed is true.
 */
package app.ui.snackbar;

public final class ThunkAction implements Ji.a_2 {
  public final int kind;
  public final boolean dismissed;
  public final Object action;

  @Override
  public final Object invoke() {
    boolean hasText = false;
    boolean isDismissed;
    switch (this.kind) {
      case 0: {
        boolean dismissedNow = this.dismissed;
        if (!dismissedNow) {
          ((Ji.a_2)this.action).invoke();
        }
        return wi.A_2.a;
      }
      case 1: {
        isDismissed = this.dismissed;
        if (!isDismissed) {
          ((Ji.a_2)this.action).invoke();
        }
        return wi.A_2.a;
      }
      case 2: {
        isDismissed = this.dismissed;
        if (!isDismissed) {
          ((Ji.a_2)this.action).invoke();
        }
        return wi.A_2.a;
      }
      case 3: {
        isDismissed = this.dismissed;
        if (!isDismissed) {
          ((Ji.a_2)this.action).invoke();
        }
        return wi.A_2.a;
      }
      case 4: {
        isDismissed = this.dismissed;
        if (isDismissed) {
          ((Ji.a_2)this.action).invoke();
        }
        return wi.A_2.a;
      }
      default: {
        break;
      }
    }
    // Other kinds report whether a non-empty text is present and not dismissed
    isDismissed = this.dismissed;
    if (!isDismissed) {
      String text = (String)this.action;
      // A null or empty string gives false, as does any string when dismissed is true; "OK" with
      // dismissed false gives true.
      if (text != null && text.length() != 0) {
        hasText = true;
      }
    }
    return hasText;
  }

  public ThunkAction(int kind, Object action, boolean dismissed) {
    this.kind = kind;
    this.dismissed = dismissed;
    this.action = action;
  }
}
