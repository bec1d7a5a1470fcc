/*
 * Immutable display model for one message row: id, colour, image, date, two texts, the action it
 * carries and a click handler. equals compares all eight fields in declaration order and stops at
 * the first mismatch. hashCode folds the same fields into one int, except that for backgroundColor
 * and dataHolder it uses only resId and id.
 */
package evranor;

import app.hashing.HashCodes;
import common.DataClassFormat;
import app.display.model.ColorResource;
import app.display.model.DateDisplayModel;
import app.display.model.ImageUrl;
import app.display.model.TextModel;
import app.lorreza.DispatchingFunctionAdapter;
import hashing.IntHashing;
import util.HashUtil;

public final class EvraNorMessageDisplayModel {
    /**
     * Compared first in equals as a primitive long, so rows with different ids are told apart
     * without touching the other fields.
     */
    public final long itemUniqueId;
    public final ColorResource backgroundColor;
    public final ImageUrl image;
    public final DateDisplayModel date;
    public final TextModel title;
    public final TextModel subTitle;
    /**
     * Hashed through its id alone, while equals calls its full equals.
     */
    public final EvraNorAction dataHolder;
    /**
     * Part of equality, so two models that differ only in their click handler are not equal.
     */
    public final DispatchingFunctionAdapter onClicked;

    public EvraNorMessageDisplayModel(final long j2, final ColorResource colorResource, final ImageUrl imageUrl, final DateDisplayModel dateDisplayModel, final TextModel textModel, final TextModel textModel2, final EvraNorAction evraNorAction, final DispatchingFunctionAdapter dispatchingFunctionAdapter) {
        this.itemUniqueId = j2;
        this.backgroundColor = colorResource;
        this.image = imageUrl;
        this.date = dateDisplayModel;
        this.title = textModel;
        this.subTitle = textModel2;
        this.dataHolder = evraNorAction;
        this.onClicked = dispatchingFunctionAdapter;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "EvraNorMessageDisplayModel(itemUniqueId=" + this.itemUniqueId + ", backgroundColor=" + this.backgroundColor + ", image=" + this.image + ", date=" + this.date + ", title=" + this.title + ", subTitle=" + this.subTitle + ", dataHolder=" + this.dataHolder + ", onClicked=" + this.onClicked + ")";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The fold starts from Long.hashCode(itemUniqueId) * 31; for an id of 5 that seed is 155.
        // It then mixes in backgroundColor.resId, image, date (added, then times 31), title,
        // subTitle and dataHolder.id, each step using multiplier 31, and adds onClicked's hash
        // last. Changing the field order changes every hash.
        return this.onClicked.hashCode() + HashUtil.combineInt(HashCodes.combineObject(this.subTitle, HashCodes.combineObject(this.title, (this.date.hashCode() + DataClassFormat.hashObject(this.image, IntHashing.hashInt(this.backgroundColor.resId, Long.hashCode(this.itemUniqueId) * 31, 31), 31)) * 31, 31), 31), 31, this.dataHolder.id);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EvraNorMessageDisplayModel)) {
            return false;
        }
        final EvraNorMessageDisplayModel evraNorMessageDisplayModel = (EvraNorMessageDisplayModel) obj;
        // Primitive comparison; the object fields after this use equals, so none of them may be
        // null.
        if (this.itemUniqueId != evraNorMessageDisplayModel.itemUniqueId) {
            return false;
        }
        if (!this.backgroundColor.equals(evraNorMessageDisplayModel.backgroundColor)) {
            return false;
        }
        if (!this.image.equals(evraNorMessageDisplayModel.image)) {
            return false;
        }
        if (!this.date.equals(evraNorMessageDisplayModel.date)) {
            return false;
        }
        if (!this.title.equals(evraNorMessageDisplayModel.title)) {
            return false;
        }
        if (!this.subTitle.equals(evraNorMessageDisplayModel.subTitle)) {
            return false;
        }
        if (!this.dataHolder.equals(evraNorMessageDisplayModel.dataHolder)) {
            return false;
        }
        if (!this.onClicked.equals(evraNorMessageDisplayModel.onClicked)) {
            return false;
        }
        return true;
    }
}
