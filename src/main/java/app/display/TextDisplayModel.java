/*
 * Immutable pair of a resource-id text and a color resource that serves as one kind of
 * DestinationFieldTypes. equals defers to both fields' own equals, while the hash reads only their
 * integer ids.
 */
package app.display;

import app.display.model.Color2;
import app.display.model.ColorResource;
import app.display.model.ResourceIdText;

import fieldtypes.DestinationFieldTypes;

public final class TextDisplayModel extends DestinationFieldTypes {
    public final ResourceIdText value;
    public final ColorResource color;

    public TextDisplayModel(ResourceIdText value, ColorResource color) {
        this.value = value;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextDisplayModel)) {
            return false;
        }
        TextDisplayModel other = (TextDisplayModel) obj;
        return this.value.equals(other.value) && this.color.equals(other.color);
    }

    @Override
    public final int hashCode() {
        // Hash is color.resId plus 31 times value.resourceId; resourceId 3 and resId 4 give 4 + 93
        // = 97. Any other state in the text value does not affect the hash.
        return Integer.hashCode(this.color.resId) + (Integer.hashCode(this.value.resourceId) * 31);
    }

    @Override
    public final Color2 getColor() {
        // Returned through the wider Color2 type that the base class declares.
        return this.color;
    }

    @Override
    public final String toString() {
        return "Text(value=" + this.value + ", color=" + this.color + ")";
    }
}
