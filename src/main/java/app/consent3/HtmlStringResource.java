/*
 * Pairs a TextModel with a g_2 switch row, and is one of the two row types held in
 * ConsentContent's condition01 and condition02 slots, Regular being the other. The update and
 * reconcile coroutines read the row through getSwitchRowDisplayModel. They replace it with
 * copyWithSwitchRow rather than changing an instance, since both fields are final.
 */
package app.consent3;

import logging.Logger2;
import app.display.model.TextModel;
import com.facebook.appevents.g_2;
import format.StringFormat;

public final class HtmlStringResource extends Logger2 {
    public final g_2 switchRowDisplayModel;
    public final TextModel text;

    public HtmlStringResource(TextModel textModel, g_2 switchRowDisplayModel) {
        this.text = textModel;
        this.switchRowDisplayModel = switchRowDisplayModel;
    }

    /**
     * Keeps the text and swaps in the given row. The result is a new instance the coroutines place
     * into a copied ConsentContent.
     */
    public static HtmlStringResource copyWithSwitchRow(HtmlStringResource htmlStringResource, g_2 switchRow) {
        TextModel textModel = htmlStringResource.text;
        return new HtmlStringResource(textModel, switchRow);
    }

    @Override
    public g_2 getSwitchRowDisplayModel() {
        return this.switchRowDisplayModel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HtmlStringResource)) {
            return false;
        }
        HtmlStringResource htmlStringResource = (HtmlStringResource) obj;
        return this.text.equals(htmlStringResource.text) && this.switchRowDisplayModel.equals(htmlStringResource.switchRowDisplayModel);
    }

    public int hashCode() {
        // Hash inputs match equals: the row's hash added to StringFormat.combineHash of the text
        // hash times 31. The text form always prints enabled=true as a constant.
        return this.switchRowDisplayModel.hashCode() + StringFormat.combineHash(this.text.hashCode() * 31, 31, true);
    }

    public String toString() {
        return "HtmlStringResource(text=" + this.text + ", enabled=" + true + ", switchRowDisplayModel=" + this.switchRowDisplayModel + ')';
    }
}
