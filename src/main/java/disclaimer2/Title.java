/*
 * An immutable list item holding an id, a title and an icon, with equality over all three fields
 * so two instances with the same data compare equal.
 */
package disclaimer2;

import app.display.model.ImageUrl;

import app.image.UiHelper;

import app.text.TextValue;

public final class Title extends TitleItem {
    public final ImageUrl icon;
    public final long id;
    public final TextValue title;

    public Title(long id, TextValue title, ImageUrl icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Returns the ImageUrl as its UiHelper supertype, which is what the abstract getIcon in
     * TitleItem declares.
     */
    @Override
    public UiHelper getIcon() {
        return this.icon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Title)) {
            return false;
        }
        Title title = (Title) other;
        if (this.id != title.id) {
            return false;
        }
        // Title and icon are compared with equals on this instance's fields, so a null in either
        // one throws NullPointerException here.
        if (!this.title.equals(title.title)) {
            return false;
        }
        if (!this.icon.equals(title.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: for id 1, Long.hashCode(1) is 1, giving (title hash
        // + 31) * 31 plus the icon hash; overflow simply wraps.
        return this.icon.hashCode() + ((this.title.hashCode() + (Long.hashCode(this.id) * 31)) * 31);
    }

    public String toString() {
        return "Title(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ")";
    }
}
