/*
 * Immutable payload holding an image, a title, a poster name and a comment count. It serves the
 * image and title through the AppHelpers getters, and equals compares all four fields.
 */
package dortatec;


import app.display.model.FormattedString;
import app.display.model.ImageUrl;
import app.display.model.PlainString;
import app.display.model.TextModel;

import app.hashing.HashCodes;
import app.network.adapter.AppHelpers;

import app.image.UiHelper;

public final class DortaTecBase extends AppHelpers {
    public final PlainString commentCount;
    public final FormattedString posterName;
    public final ImageUrl image;
    public final TextModel title;

    public DortaTecBase(ImageUrl image, TextModel title, FormattedString posterName, PlainString commentCount) {
        this.image = image;
        this.title = title;
        this.posterName = posterName;
        this.commentCount = commentCount;
    }

    /**
     * Returns the ImageUrl field typed as UiHelper, so ImageUrl has to be a UiHelper for this to
     * compile.
     */
    @Override
    public UiHelper getImage() {
        return this.image;
    }

    /**
     * getConfig answers with the title field.
     */
    @Override
    public TextModel getConfig() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DortaTecBase)) return false;
        DortaTecBase otherCasted = (DortaTecBase) other;
        if (!this.image.equals(otherCasted.image)) return false;
        if (!this.title.equals(otherCasted.title)) return false;
        if (!this.posterName.equals(otherCasted.posterName)) return false;
        if (!this.commentCount.equals(otherCasted.commentCount)) return false;
        return true;
    }

    /**
     * The hash combines the title with the image hash times 31, adds the posterName hash,
     * multiplies that sum by 31, then adds the hash of commentCount's value. Changing a field or
     * the order of steps here changes every hash.
     */
    @Override
    public int hashCode() {
        return this.commentCount.value.hashCode() + ((this.posterName.hashCode() + HashCodes.combineObject(this.title, this.image.hashCode() * 31, 31)) * 31);
    }

    @Override
    public String toString() {
        return "DortaTecBase(image=" + this.image + ", title=" + this.title + ", posterName=" + this.posterName + ", commentCount=" + this.commentCount + ")";
    }
}
