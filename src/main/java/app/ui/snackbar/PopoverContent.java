/*
 * Draws part of a header from a captured HeaderModel, with kind picking which part: kind 0 uses
 * state.title, kind 1 state.icon, kind 2 state.onIconClick, and any other value state.status.
 * Every branch first checks the changed argument and the composer and may skip drawing, then
 * returns the same value either way.
 */
package app.ui.snackbar;

import S.G0_2;
import S.O1_2;
import ui.ThreadUiUtils;
import app.ui.thread.ThreadComposables;
import widgets.HeaderModel;

public final class PopoverContent implements Ji.e_2 {
  public final int kind;
  public final HeaderModel state;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.kind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        // Skips the group when nothing changed and the composer allows skipping
        if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
          composer.L();
        } else {
          long textColor = com.facebook.appevents.i_2.n(2131101535, composer);
          O1_2.b(ThreadUiUtils.toStringComposable(this.state.title, composer), null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
              0, 0, 131066);
        }
        return wi.A_2.a;
      }
      case 1: {
        a0.p_2 composer = (a0.p_2)composerArg;
        if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
          composer.L();
        } else {
          G0_2.a(this.state.icon, null, androidx.compose.foundation.layout.a_2.n(n0.l.a, 4, 0.0F, 2),
              com.facebook.appevents.i_2.n(2131101430, composer), composer, 432, 0);
        }
        return wi.A_2.a;
      }
      case 2: {
        a0.p_2 composer = (a0.p_2)composerArg;
        if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
          composer.L();
        } else {
          HeaderModel header = this.state;
          // Nests a new PopoverContent with kind 1 over the same header as the content for
          // S.E0_2.a, so the kind 2 wrapper draws the kind 1 icon instead of keeping its own copy
          // of that code.
          S.E0_2.a(header.onIconClick, null, false, i0.b_2.b(1648826691, new PopoverContent(header, 1), composer), composer, 24576, 14);
        }
        return wi.A_2.a;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        if ((((Number)changedArg).intValue() & 3) == 2 && composer.x()) {
          composer.L();
        } else {
          HeaderModel header = this.state;
          // header.status.selected chooses between two resource ids, the first being the same id
          // kind 1 uses; status.icon is resolved by ThreadComposables.resolveIconPainter before
          // the call.
          G0_2.b(ThreadComposables.resolveIconPainter(header.status.icon, composer), null, androidx.compose.foundation.layout.a_2.n(n0.l.a, 4, 0.0F, 2),
              com.facebook.appevents.i_2.n(header.status.selected ? 2131101430 : 2131101541, composer), composer, 432, 0);
        }
        return wi.A_2.a;
      }
    }
  }

  public PopoverContent(HeaderModel state, int kind) {
    this.kind = kind;
    this.state = state;
  }
}
