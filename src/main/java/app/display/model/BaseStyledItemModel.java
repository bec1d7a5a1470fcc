/*
 * Abstract base for styled items that builds two background resources, the platform transparent
 * color and one app color, plus two text color resources at construction, shared by every
 * subclass, while each subclass supplies its own ImageSource through createStyle.
 */
package app.display.model;

import app.image.ImageSource;

public abstract class BaseStyledItemModel {
    public final BackgroundResource transparentColor;
    public final BackgroundResource defaultColor;
    public final ColorResource primaryTextStyle;
    public final ColorResource secondaryTextStyle;

    public BaseStyledItemModel() {
        this.transparentColor = new BackgroundResource(android.R.color.transparent, null);
        this.defaultColor = new BackgroundResource(2131099744, null);
        this.primaryTextStyle = new ColorResource(2131101616);
        this.secondaryTextStyle = new ColorResource(2131101681);
    }

    public abstract ImageSource createStyle();
}
