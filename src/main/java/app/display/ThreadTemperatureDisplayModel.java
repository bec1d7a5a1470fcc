/*
 * Immutable text-and-color pair with value equality over both fields. Its hash mixes the color's
 * resId with the text's hash, and toString prints both fields.
 */
package app.display;

import app.display.model.ColorResource;
import app.display.model.TextModel;

public final class ThreadTemperatureDisplayModel {
    public final TextModel text;
    public final ColorResource color;

    public ThreadTemperatureDisplayModel(TextModel text, ColorResource color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadTemperatureDisplayModel)) {
            return false;
        }
        ThreadTemperatureDisplayModel other = (ThreadTemperatureDisplayModel) obj;
        // Both fields must be non-null, since equals is called on them directly.
        return this.text.equals(other.text) && this.color.equals(other.color);
    }

    @Override
    public final int hashCode() {
        // Color resId plus 31 times the text hash: resId 2 with text hash 3 gives 2 + 93 = 95.
        return Integer.hashCode(this.color.resId) + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ThreadTemperatureDisplayModel(text=" + this.text + ", color=" + this.color + ")";
    }
}
