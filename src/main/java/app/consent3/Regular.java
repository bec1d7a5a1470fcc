/*
 * A TextModel paired with a g_2 switch row, the same shape as HtmlStringResource and the other
 * type a ConsentContent condition slot may hold. The coroutines handle both types in parallel
 * branches. equals is type-checked, so a Regular never equals an HtmlStringResource with the same
 * fields.
 */
package app.consent3;

import logging.Logger2;
import app.display.model.TextModel;
import com.facebook.appevents.g_2;
import format.StringFormat;

public final class Regular extends Logger2 {
    public final g_2 switchRowDisplayModel;
    public final TextModel text;

    public Regular(TextModel textModel, g_2 switchRow) {
        this.text = textModel;
        this.switchRowDisplayModel = switchRow;
    }

    /**
     * Returns a new Regular with the same text and the given row; the original instance stays as
     * it was.
     */
    public static Regular copyWithSwitchRow(Regular regular, g_2 switchRowDisplayModel) {
        TextModel textModel = regular.text;
        return new Regular(textModel, switchRowDisplayModel);
    }

    @Override
    public g_2 getSwitchRowDisplayModel() {
        return this.switchRowDisplayModel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Regular)) {
            return false;
        }
        Regular regular = (Regular) obj;
        return this.text.equals(regular.text) && this.switchRowDisplayModel.equals(regular.switchRowDisplayModel);
    }

    public int hashCode() {
        // Hash inputs match equals: the row's hash plus StringFormat.combineHash applied to the
        // text hash times 31.
        return this.switchRowDisplayModel.hashCode() + StringFormat.combineHash(this.text.hashCode() * 31, 31, true);
    }

    public String toString() {
        return "Regular(text=" + this.text + ", enabled=" + true + ", switchRowDisplayModel=" + this.switchRowDisplayModel + ')';
    }
}
