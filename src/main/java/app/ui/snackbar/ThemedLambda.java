/*
 * Replays one of six composable calls, chosen by kind, from loosely typed leading and colorState
 * fields plus a modifier and two int masks. Kinds 0 to 4 come from the general constructor, and
 * each casts leading and colorState to the types its call takes. The second constructor fixes kind
 * 5 for UiHelper.CountRow, which is also the branch for any kind above 4. The caller must pair
 * kind with matching field types, since a mismatch fails only when invoke casts.
 */
package app.ui.snackbar;

import app.display.model.Color2;
import app.display.model.ResourceIdText;
import app.display.model.TextModel;
import app.ui.compose2.UiHelpers;
import app.ui.compose2.UiHelpers2;
import app.ui.compose4.AppUiKt;
import drawing.DrawableResolver;
import app.image.UiHelper;
import locale.LocaleFormatter;
import logging.Logger2;
import app.thread.model.SectionModel;

public final class ThemedLambda implements Ji.e_2 {
  public final int kind;
  public final int changedBits;
  public final int changedBits2;
  public final Object leading;
  public final Object colorState;
  public final n0.o_2 modifier;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (this.kind) {
      case 0: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // In kinds 0 to 4, changedBits is the changed mask, given its lowest bit before a0.e_2.W,
        // and changedBits2 is passed on unchanged as the last argument; a changedBits of 6 becomes
        // 7.
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        SectionModel section = (SectionModel)this.leading;
        i0.a_2 content = (i0.a_2)this.colorState;
        int defaultBits = this.changedBits2;
        Logger2.SectionContent(section, this.modifier, content, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      case 1: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        i0.a_2 content = (i0.a_2)this.colorState;
        int defaultBits = this.changedBits2;
        AppUiKt.DisplayModelContent((com.facebook.appevents.g_2)this.leading, this.modifier, content, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      case 2: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        Ji.c_2 callback = (Ji.c_2)this.colorState;
        int defaultBits = this.changedBits2;
        // Kind 2 also casts modifier to n0.l, narrower than the declared n0.o_2, so only an n0.l
        // value works in this branch.
        LocaleFormatter.FormattedContent((UiHelpers2)this.leading, (n0.l)this.modifier, callback, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      case 3: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        TextModel textModel = (TextModel)this.leading;
        ResourceIdText resourceText = (ResourceIdText)this.colorState;
        int defaultBits = this.changedBits2;
        DrawableResolver.ResourceText(
        		textModel,
        		this.modifier,
        		resourceText,
        		composer,
        		updatedFlags,
        		defaultBits);
        return wi.A_2.a;
      }
      case 4: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        int updatedFlags = a0.e_2.W(this.changedBits | 1);
        Ji.a_2 callback = (Ji.a_2)this.colorState;
        int defaultBits = this.changedBits2;
        UiHelpers.IconWithLabel((String)this.leading, this.modifier, callback, composer, updatedFlags, defaultBits);
        return wi.A_2.a;
      }
      default: {
        a0.p_2 composer = (a0.p_2)composerArg;
        ((Number)changedArg).intValue();
        // Kind 5 uses the fixed 24577 rather than a stored mask. It passes changedBits and
        // changedBits2 as the first two CountRow arguments, with leading and colorState as two
        // Color2 values.
        int updatedFlags = a0.e_2.W(24577);
        Color2 second = (Color2)this.colorState;
        n0.o_2 rowModifier = this.modifier;
        UiHelper.CountRow(this.changedBits, this.changedBits2, (Color2)this.leading, second, rowModifier, composer, updatedFlags);
        return wi.A_2.a;
      }
    }
  }

  public ThemedLambda(Object leading, n0.o_2 modifier, Object colorState, int changedBits, int changedBits2, int kind) {
  	this.kind = kind;
  	this.leading = leading;
  	this.modifier = modifier;
  	this.colorState = colorState;
  	this.changedBits = changedBits;
  	this.changedBits2 = changedBits2;
  }

  /**
   * Argument order differs from the general constructor: the two ints come first and the modifier
   * last.
   */
  public ThemedLambda(int changedBits, int changedBits2, Color2 leading, Color2 colorState, n0.o_2 modifier, int defaults) {
  	this.kind = 5;
  	this.changedBits = changedBits;
  	this.changedBits2 = changedBits2;
  	this.leading = leading;
  	this.colorState = colorState;
  	this.modifier = modifier;
  }
}
