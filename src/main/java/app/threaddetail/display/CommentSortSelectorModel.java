/*
 * Immutable value holder for the comment sort selector: its text, enabled flag, text color and
 * icon. Two instances are equal only when all four parts are equal, so instances can be compared
 * by value or used as map keys.
 */
package app.threaddetail.display;

import app.display.model.ColorAttribute;
import app.display.model.ImageResource;
import app.display.model.ResourceIdText;
import app.hashing.HashCodes;

public final class CommentSortSelectorModel {
    public final ResourceIdText sortedText;
    public final boolean isEnabled;
    public final ColorAttribute textColor;
    public final ImageResource textIcon;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommentSortSelectorModel)) {
            return false;
        }
        CommentSortSelectorModel commentSortSelectorModel = (CommentSortSelectorModel) obj;
        // All four fields must be non-null here, because equals is called directly on this
        // instance's fields. A null field throws NullPointerException instead of returning false.
        // isEnabled is the only field compared with ==.
        return this.sortedText.equals(commentSortSelectorModel.sortedText) && this.isEnabled == commentSortSelectorModel.isEnabled && this.textColor.equals(commentSortSelectorModel.textColor) && this.textIcon.equals(commentSortSelectorModel.textIcon);
    }

    /**
     * The hash reads only sortedText.resourceId and textColor.attrResId, while equals compares the whole
     * objects. If either type gains fields, keep this in step with equals.
     */
    @Override
    public final int hashCode() {
        return this.textIcon.hashCode() + HashCodes.combineInt(this.textColor.attrResId, HashCodes.combine(Integer.hashCode(this.sortedText.resourceId) * 31, 31, this.isEnabled), 31);
    }

    @Override
    public final String toString() {
        // The printed text starts with CommentSortBySelectorDisplayModel, not the class name, and
        // then each field's own toString follows, as in
        // CommentSortBySelectorDisplayModel(sortedText=..., isEnabled=true, textColor=...,
        // textIcon=...).
        StringBuilder builder = new StringBuilder("CommentSortBySelectorDisplayModel(sortedText=");
        builder.append(this.sortedText);
        builder.append(", isEnabled=");
        builder.append(this.isEnabled);
        builder.append(", textColor=");
        builder.append(this.textColor);
        builder.append(", textIcon=");
        builder.append(this.textIcon);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Stores the four references as passed, with no null check, so the precondition in equals must
     * be met by callers.
     */
    public CommentSortSelectorModel(ResourceIdText resourceIdText, boolean z, ColorAttribute colorAttribute, ImageResource imageResource) {
        this.sortedText = resourceIdText;
        this.isEnabled = z;
        this.textColor = colorAttribute;
        this.textIcon = imageResource;
    }
}
