/*
 * DrawableResolver variant with the same shape as the regular one: a text and a text color,
 * exposed through getText and getTextColor, with the shipping cost never clickable. Equality is
 * limited to this class, so a regular model with identical text and color still compares unequal.
 */
package app.display;

import app.display.model.Color2;
import app.display.model.TextModel;

import drawing.DrawableResolver;

import format.StringFormat;

public final class WithDispatchedCountryDisplayModel extends DrawableResolver {
    public final TextModel text;
    public final Color2 textColor;

    public WithDispatchedCountryDisplayModel(TextModel text, Color2 textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    @Override
    public final boolean isShippingCostClickable() {
        // Hard-wired to false; the flag is also folded into hashCode and printed by toString.
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WithDispatchedCountryDisplayModel)) {
            return false;
        }
        WithDispatchedCountryDisplayModel other = (WithDispatchedCountryDisplayModel) obj;
        // Both fields are dereferenced directly, so neither may be null.
        return this.text.equals(other.text) && this.textColor.equals(other.textColor);
    }

    @Override
    public final int hashCode() {
        // 1237, the hash of false, plus StringFormat.hashCombine over the text color, the text
        // hash times 31, and 31. This is the same formula as the regular variant, so equal fields
        // give equal hashes across the two classes even though equals keeps them apart.
        return Boolean.hashCode(false) + StringFormat.hashCombine(this.textColor, this.text.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "WithDispatchedCountry(text=" + this.text + ", textColor=" + this.textColor + ", isShippingCostClickable=false)";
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
