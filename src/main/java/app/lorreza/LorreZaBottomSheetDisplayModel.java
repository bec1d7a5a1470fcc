/*
 * Immutable model for the vote bottom sheet: a title, a description, a vote component, an image,
 * and whether a vote was already cast. Title and description come from the same fixed resource ids
 * in every instance, so only the other three fields can differ between models. equals, hashCode
 * and toString still include all five.
 */
package app.lorreza;


import app.display.model.TextModel;
import app.display.model.ResourceIdText;
import app.display.model.ImageUrl;
import app.hashing.HashCodes;
import app.ui.MediaTypes;
import app.image.ImageSource;

public final class LorreZaBottomSheetDisplayModel {
    public final TextModel description;
    public final ImageSource image;
    public final TextModel title;
    public final MediaTypes voteComponent;
    public final boolean voted;

    /**
     * No argument is checked, yet voteComponent and image must be non-null because equals and
     * hashCode call methods on them.
     */
    public LorreZaBottomSheetDisplayModel(MediaTypes voteComponent, ImageUrl image, boolean voted) {
        TextModel title = new ResourceIdText(2131888054);
        TextModel description = new ResourceIdText(2131888053);
        this.title = title;
        this.description = description;
        this.voteComponent = voteComponent;
        this.image = image;
        this.voted = voted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LorreZaBottomSheetDisplayModel)) {
            return false;
        }
        LorreZaBottomSheetDisplayModel lorreZaBottomSheetDisplayModel = (LorreZaBottomSheetDisplayModel) other;
        if (!this.title.equals(lorreZaBottomSheetDisplayModel.title)) {
            return false;
        }
        if (!this.description.equals(lorreZaBottomSheetDisplayModel.description)) {
            return false;
        }
        if (!this.voteComponent.equals(lorreZaBottomSheetDisplayModel.voteComponent)) {
            return false;
        }
        // Fields are compared as title, description, voteComponent, image, then voted, and the
        // method returns false at the first mismatch.
        if (!this.image.equals(lorreZaBottomSheetDisplayModel.image)) {
            return false;
        }
        return this.voted == lorreZaBottomSheetDisplayModel.voted;
    }

    @Override
    public final int hashCode() {
        // Uses the same five fields that equals compares, multiplying the running value by 31
        // before adding each next field's hash.
        return Boolean.hashCode(this.voted) + ((this.image.hashCode() + ((this.voteComponent.hashCode() + HashCodes.combineObject(this.description, this.title.hashCode() * 31, 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LorreZaBottomSheetDisplayModel(title=" + this.title + ", description=" + this.description + ", voteComponentDisplayModel=" + this.voteComponent + ", image=" + this.image + ", voted=" + this.voted + ")";
    }
}
