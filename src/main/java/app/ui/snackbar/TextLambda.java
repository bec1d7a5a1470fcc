/*
 * Replays one of two calls, chosen by which constructor built the instance. The String constructor
 * sets kind 0 and draws ThreadComposables.renderPlainText, while the modifier constructor sets
 * kind 1 and draws ImageTransformation.EmptyStateContent. The content field holds either the text
 * or the modifier, and each branch casts it back to the type its constructor stored.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;
import app.image.ImageTransformation;

public final class TextLambda implements Ji.e_2 {
  public final int kind;
  public final Object content;
  public final boolean enabled;
  public final int changedBits;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int currentKind = this.kind;
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    switch (currentKind) {
      case 0: {
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        ThreadComposables.renderPlainText((String)this.content, this.enabled, composer, updatedFlags);
        break;
      }
      default: {
        // Kind 1 uses the fixed 7 instead of changedBits and passes changedBits on as the last
        // argument instead.
        int updatedFlags = a0.e_2.W(7);
        n0.o_2 contentModifier = (n0.o_2)this.content;
        int defaultBits = this.changedBits;
        ImageTransformation.EmptyStateContent(this.enabled, contentModifier, composer, updatedFlags, defaultBits);
      }
    }
    return wi.A_2.a;
  }

  public TextLambda(String content, boolean enabled, int changedBits) {
    this.kind = 0;
    this.content = content;
    this.enabled = enabled;
    this.changedBits = changedBits;
  }

  public TextLambda(boolean enabled, n0.o_2 content, int flags, int changedBits) {
    this.kind = 1;
    this.enabled = enabled;
    this.content = content;
    this.changedBits = changedBits;
  }
}
