/*
 * Replays one of three composable calls, chosen by kind, from loosely typed target, action and
 * callback fields. Kind 0 draws PopoverHost.PopoverSnackbarHost, kind 1
 * ThreadComposables.TextWithAction, and any other kind UiHelper.ItemList. Each branch casts the
 * Object fields to the types its call needs, so the constructor used and the values stored must
 * match the kind.
 */
package app.ui.snackbar;

import X.c2_2;
import app.display.model.TextModel;
import app.ui.thread.ThreadComposables;
import app.image.UiHelper;
import popover.PopoverHost;
import widgets.PopoverModel;

public final class PopoverContentLambda implements Ji.e_2 {
  public final int kind;
  public final Object target;
  public final Object action;
  public final int flags;
  public final int changedBits;
  public final n0.o_2 modifier;
  public final Object callback;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.kind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // For kinds 0 and 1, flags carries the changed mask, given its lowest bit here, and
        // changedBits is the trailing argument; a flags of 2 becomes 3.
        int updatedFlags = a0.e_2.W(this.flags | 1);
        c2_2 hostState = (c2_2)this.callback;
        int defaultBits = this.changedBits;
        PopoverHost.PopoverSnackbarHost((PopoverModel)this.target, (Ji.c_2)this.action, this.modifier, hostState, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      case 1: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.flags | 1);
        Ji.a_2 onAction = (Ji.a_2)this.callback;
        int defaultBits = this.changedBits;
        ThreadComposables.TextWithAction((TextModel)this.target, (String)this.action, this.modifier, onAction, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(1);
        n0.o_2 itemModifier = this.modifier;
        Ji.a_2 onAction = (Ji.a_2)this.callback;
        UiHelper.ItemList((Ji.a_2)this.target, (Vi.b_2)this.action, this.flags, this.changedBits, itemModifier, onAction, composer, updatedFlags);
        return wi.A_2.a;
      }
    }
  }

  /**
   * Always sets kind 2, so this constructor only feeds the ItemList branch, where flags and
   * changedBits are passed straight to ItemList and a0.e_2.W gets the fixed 1.
   */
  public PopoverContentLambda(Ji.a_2 target, Vi.b_2 action, int flags, int changedBits, n0.o_2 modifier, Ji.a_2 callback, int defaults) {
    this.kind = 2;
    this.target = target;
    this.action = action;
    this.flags = flags;
    this.changedBits = changedBits;
    this.modifier = modifier;
    this.callback = callback;
  }

  public PopoverContentLambda(Object target, Object action, n0.o_2 modifier, Object callback, int flags, int changedBits, int kind) {
    this.kind = kind;
    this.target = target;
    this.action = action;
    this.modifier = modifier;
    this.callback = callback;
    this.flags = flags;
    this.changedBits = changedBits;
  }
}
