/*
 * Text-and-color variant of DrawableResolver that never makes the shipping cost clickable. The
 * text and color are exposed through getText and getTextColor, and equality and hashing use both
 * of them, with the fixed false flag also folded into the hash and shown in toString.
 */
package app.display;

import app.display.model.Color2;
import app.display.model.TextModel;

import drawing.DrawableResolver;

import format.StringFormat;

public final class RegularDisplayModel extends DrawableResolver {
    public final TextModel text;
    public final Color2 textColor;

    public RegularDisplayModel(TextModel text, Color2 textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    @Override
    public final boolean isShippingCostClickable() {
        // Fixed for this variant; no field or constructor argument can turn it on.
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegularDisplayModel)) {
            return false;
        }
        RegularDisplayModel other = (RegularDisplayModel) obj;
        return this.text.equals(other.text) && this.textColor.equals(other.textColor);
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is the constant 1237, added to what StringFormat.hashCombine
        // makes of the text color, the text hash times 31, and 31; only text and textColor can
        // vary it.
        return Boolean.hashCode(false) + StringFormat.hashCombine(this.textColor, this.text.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Prints the constant clickable flag too, although it is not a stored field.
        return "Regular(text=" + this.text + ", textColor=" + this.textColor + ", isShippingCostClickable=false)";
    }

    @Override
    public final TextModel getText() {
        return this.text;
    }

    @Override
    public final Color2 getTextColor() {
        return this.textColor;
    }
}
