/*
 * Holds one image with a title and subtitle for the consent screen's top section, where
 * ConsentViewModel builds three of them from drawable and string resources. Equality compares the
 * image, title and subtitle together. Hash and text form use the same three parts.
 */
package app.consent3;

import app.display.model.ImageResource;
import app.display.model.ResourceIdText;
import app.ui.compose2.UiHelpers2;
import app.hashing.IntHashCombiner;

public final class LargeImageTitleAndSubtitle extends UiHelpers2 {
    public final ImageResource imageModel;
    public final ResourceIdText subtitle;
    public final ResourceIdText title;


    public LargeImageTitleAndSubtitle(ImageResource imageResource, ResourceIdText resourceIdText, ResourceIdText resourceIdText2) {
        this.imageModel = imageResource;
        this.title = resourceIdText;
        this.subtitle = resourceIdText2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LargeImageTitleAndSubtitle)) {
            return false;
        }
        LargeImageTitleAndSubtitle largeImageTitleAndSubtitle = (LargeImageTitleAndSubtitle) obj;
        return this.imageModel.equals(largeImageTitleAndSubtitle.imageModel) && this.title.equals(largeImageTitleAndSubtitle.title) && this.subtitle.equals(largeImageTitleAndSubtitle.subtitle);
    }

    public int hashCode() {
        // The hash is the subtitle's resource id plus IntHashCombiner.combine of the title's
        // resource id, the image hash times 31, and 31. For a subtitle id of 5 the result is 5
        // plus that combined value.
        return Integer.hashCode(this.subtitle.resourceId) + IntHashCombiner.combine(this.title.resourceId, this.imageModel.hashCode() * 31, 31);
    }

    public String toString() {
        return "LargeImageTitleAndSubtitle(imageModel=" + this.imageModel + ", title=" + this.title + ", subtitle=" + this.subtitle + ')';
    }
}
