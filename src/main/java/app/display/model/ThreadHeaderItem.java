/*
 * Dismissible popover model whose title and message come from the two texts passed in. The icon
 * and background color are fixed resources chosen in the constructor. Note that getTitle returns
 * header and getMessage returns title.
 */
package app.display.model;

import app.image.UiHelper;

public final class ThreadHeaderItem extends PopoverDisplayModel {

  public final ResourceIdText header;
  public final ResourceIdText title;

  public final UiHelper icon;

  public final Color2 backgroundColor;

  public ThreadHeaderItem(ResourceIdText header, ResourceIdText title) {
    // Built fresh for every instance from fixed ids, so callers cannot supply their own icon or
    // background.
    ImageResource icon = new ImageResource(2131231150, null, null, null, 14);
    ColorResource backgroundColor = new ColorResource(2131101759);
    this.header = header;
    this.title = title;
    this.icon = icon;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public final boolean isDismissible() {
    return true;
  }

  @Override
  public final TextModel getTitle() {
    return this.header;
  }

  @Override
  public final TextModel getMessage() {
    return this.title;
  }

  @Override
  public final UiHelper getIcon() {
    return this.icon;
  }

  @Override
  public final Color2 getBackgroundColor() {
    return this.backgroundColor;
  }
}
