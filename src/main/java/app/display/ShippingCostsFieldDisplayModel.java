/*
 * Immutable pairing of the text shown in the shipping-costs field with its icon. The text is any
 * DrawableResolver, such as the regular or dispatched-country variants, and equality and hashing
 * require both parts.
 */
package app.display;

import app.display.model.ImageResource;

import drawing.DrawableResolver;

public final class ShippingCostsFieldDisplayModel {
    public final DrawableResolver text;
    public final ImageResource icon;

    public ShippingCostsFieldDisplayModel(DrawableResolver text, ImageResource icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShippingCostsFieldDisplayModel)) {
            return false;
        }
        ShippingCostsFieldDisplayModel other = (ShippingCostsFieldDisplayModel) obj;
        return this.text.equals(other.text) && this.icon.equals(other.icon);
    }

    @Override
    public final int hashCode() {
        // Hash is icon hash plus 31 times text hash; icon hash 4 and text hash 1 give 4 + 31 = 35.
        return this.icon.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Labels use longer names than the Java fields, so searching logs for "text=" will not
        // match these entries.
        return "ShippingCostsFieldDisplayModel(shippingCostsFieldText=" + this.text + ", shippingCostsFieldIcon=" + this.icon + ")";
    }
}
