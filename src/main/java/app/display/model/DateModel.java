/*
 * Styled text model for a date that carries the date display model, a text color and an icon, and
 * serves the color as its label and the icon as its icon to the StyledTextModel parent. equals
 * compares date, color and icon in that order and stops at the first mismatch, while hashCode
 * mixes the three with the factor 31.
 */
package app.display.model;

import snackbar.StyledTextModel;
import app.hashing.HashCodes;
import app.image.ImageSource;

public final class DateModel extends StyledTextModel {
    public final DateDisplayModel date;
    public final ColorResource textColor;
    public final ImageResource textIcon;

    public DateModel(DateDisplayModel date, ColorResource textColor, ImageResource textIcon) {
        this.date = date;
        this.textColor = textColor;
        this.textIcon = textIcon;
    }

    /**
     * The label is the stored text color resource itself, returned through its Color2 type.
     */
    @Override
    public final Color2 getLabel() {
        return this.textColor;
    }

    @Override
    public final ImageSource getIcon() {
        return this.textIcon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DateModel)) {
            return false;
        }
        DateModel otherModel = (DateModel) other;
        DateDisplayModel otherDate = otherModel.date;
        if (!this.date.equals(otherDate)) {
            return false;
        }
        if (!this.textColor.equals(otherModel.textColor)) {
            return false;
        }
        if (!this.textIcon.equals(otherModel.textIcon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int dateHash = this.date.hashCode();
        // The date hash times 31 goes to HashCodes.combineInt together with the color's resId and
        // the factor 31, and the icon's hash is then added unmultiplied, so the color contributes
        // by its resource id rather than by its own hashCode.
        int result = HashCodes.combineInt(this.textColor.resId, dateHash * 31, 31);
        return this.textIcon.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Date(date=");
        sb.append(this.date);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", textIcon=");
        sb.append(this.textIcon);
        sb.append(")");
        return sb.toString();
    }
}
