/*
 * Immutable pair of a date value and a color resource that serves as one kind of
 * DestinationFieldTypes. Equality needs both fields to match, and getColor hands the stored color
 * to callers of the base type.
 */
package app.display;

import app.display.model.Color2;
import app.display.model.ColorResource;

import fieldtypes.DestinationFieldTypes;

public final class DateDisplayModel extends DestinationFieldTypes {
    /**
     * Fully qualified because this class's own simple name shadows the model type of the same
     * name.
     */
    public final app.display.model.DateDisplayModel value;
    public final ColorResource color;

    public DateDisplayModel(app.display.model.DateDisplayModel value, ColorResource color) {
        this.value = value;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateDisplayModel)) {
            return false;
        }
        DateDisplayModel other = (DateDisplayModel) obj;
        return this.value.equals(other.value) && this.color.equals(other.color);
    }

    @Override
    public final int hashCode() {
        // Hash is color.resId plus 31 times value.hashCode(); for example, resId 5 with a value
        // hash of 2 gives 5 + 62 = 67.
        return Integer.hashCode(this.color.resId) + (this.value.hashCode() * 31);
    }

    @Override
    public final Color2 getColor() {
        return this.color;
    }

    @Override
    public final String toString() {
        return "Date(value=" + this.value + ", color=" + this.color + ")";
    }
}
