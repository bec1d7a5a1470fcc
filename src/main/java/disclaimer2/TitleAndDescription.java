/*
 * An immutable list item with an id, a title, an icon, a description and a flag for starting
 * collapsed. Equality and hashing cover all five fields, and toString lists them in the same
 * order.
 */
package disclaimer2;

import app.display.model.ImageUrl;

import app.image.UiHelper;

import app.text.TextValue;
import text.BuilderHelper;


public final class TitleAndDescription extends TitleItem {
    public final ImageUrl icon;
    public final long id;
    public final boolean isCollapsedByDefault;
    public final TextValue title;
    public final TextValue description;


    public TitleAndDescription(long id, TextValue title, ImageUrl icon, TextValue description, boolean isCollapsedByDefault) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.description = description;
        this.isCollapsedByDefault = isCollapsedByDefault;
    }

    @Override
    public UiHelper getIcon() {
        return this.icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleAndDescription)) {
            return false;
        }
        TitleAndDescription titleAndDescription = (TitleAndDescription) other;
        if (this.id != titleAndDescription.id) {
            return false;
        }
        if (!this.title.equals(titleAndDescription.title)) {
            return false;
        }
        if (!this.icon.equals(titleAndDescription.icon)) {
            return false;
        }
        if (!this.description.equals(titleAndDescription.description)) {
            return false;
        }
        // Fields are checked one by one and the first mismatch returns false; the collapse flag is
        // compared last, so two items that differ only in that flag are still unequal.
        return this.isCollapsedByDefault == titleAndDescription.isCollapsedByDefault;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before the next field: id, then title, then
        // the icon through a0.c_2.d with the running value and 31, then description, and finally
        // the flag's Boolean.hashCode is added with no further multiply.
        int hashCode = Long.hashCode(this.id) * 31;
        int titleHash = (this.title.hashCode() + hashCode) * 31;
        int iconHash = a0.c_2.d(this.icon, titleHash, 31);
        int descriptionHash = (this.description.hashCode() + iconHash) * 31;
        return Boolean.hashCode(this.isCollapsedByDefault) + descriptionHash;
    }

    public String toString() {
        // Builds the text with a StringBuilder up to the isCollapsedByDefault= label, then hands
        // the builder, the flag and the closing parenthesis to BuilderHelper.appendAndFinish and
        // returns its result.
        return BuilderHelper.appendAndFinish(new StringBuilder("TitleAndDescription(id=").append(this.id).append(", title=").append((Object) this.title)
                .append(", icon=").append(this.icon).append(", description=").append((Object) this.description)
                .append(", isCollapsedByDefault="), this.isCollapsedByDefault, ")");
    }
}
