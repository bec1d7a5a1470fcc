/*
 * Replays ThreadComposables.ThreadStyledTextField with the captured title, three flags, colors and
 * icon slots and text style, always passing a0.e_2.W(1) as the flags value. Because no changed
 * mask is captured, that value is the same on every call.
 */
package app.ui.snackbar;

import app.ui.thread.ThreadComposables;

public final class TitleLambda implements Ji.e_2 {
  public final String title;
  public final boolean enabled;
  public final boolean loading;
  public final boolean dismissible;
  public final i0.a_2 colors;
  public final i0.a_2 icon;
  public final X.t_2 textStyle;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    a0.p_2 composer = (a0.p_2)composerArg;
    ((Number)changedArg).intValue();
    int updatedFlags = a0.e_2.W(1);
    X.t_2 style = this.textStyle;
    ThreadComposables.ThreadStyledTextField(
    		this.title,
    		this.enabled,
    		this.loading,
    		this.dismissible,
    		this.colors,
    		this.icon,
    		style,
    		composer,
    		updatedFlags);
    return wi.A_2.a;
  }

  public TitleLambda(String title, boolean enabled, boolean loading, boolean dismissible, i0.a_2 colors, i0.a_2 icon, X.t_2 textStyle, int defaults) {
    this.title = title;
    this.enabled = enabled;
    this.loading = loading;
    this.dismissible = dismissible;
    this.colors = colors;
    this.icon = icon;
    this.textStyle = textStyle;
  }
}
