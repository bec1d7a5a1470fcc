/*
 * Immutable value holding three boolean switches for an absolute date format: the short month
 * form, whether the current year is shown, and whether the time is shown. equals compares all
 * three flags one after another, and hashCode folds them together with the factor 31, so equal
 * options always hash alike.
 */
package app.display.model;


import hashing.HashUtils;
import text.BuilderHelper;

public final class AbsoluteFormatOptions {
    public final boolean shouldUseShortMonthForm;
    public final boolean shouldShowCurrentYear;
    public final boolean shouldShowTime;

    public AbsoluteFormatOptions(boolean shouldUseShortMonthForm, boolean shouldShowCurrentYear, boolean shouldShowTime) {
        this.shouldUseShortMonthForm = shouldUseShortMonthForm;
        this.shouldShowCurrentYear = shouldShowCurrentYear;
        this.shouldShowTime = shouldShowTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbsoluteFormatOptions)) {
            return false;
        }
        AbsoluteFormatOptions otherOptions = (AbsoluteFormatOptions) other;
        boolean otherShouldUseShortMonthForm = otherOptions.shouldUseShortMonthForm;
        if (this.shouldUseShortMonthForm != otherShouldUseShortMonthForm) {
            return false;
        }
        if (this.shouldShowCurrentYear != otherOptions.shouldShowCurrentYear) {
            return false;
        }
        if (this.shouldShowTime != otherOptions.shouldShowTime) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The running hash starts from the first flag; Boolean.hashCode gives 1231 for true and
        // 1237 for false.
        int result = Boolean.hashCode(this.shouldUseShortMonthForm);
        // HashUtils.addBoolean receives the running hash already multiplied by 31, the factor 31
        // and the second flag; the third flag's hash is then added without another multiplication.
        int hash = HashUtils.addBoolean(result * 31, 31, this.shouldShowCurrentYear);
        return Boolean.hashCode(this.shouldShowTime) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AbsoluteFormatOptions(shouldUseShortMonthForm=");
        sb.append(this.shouldUseShortMonthForm);
        sb.append(", shouldShowCurrentYear=");
        sb.append(this.shouldShowCurrentYear);
        sb.append(", shouldShowTime=");
        // The last flag and the closing parenthesis are handed to BuilderHelper.appendAndFinish,
        // whose result is returned as the string.
        return BuilderHelper.appendAndFinish(sb, this.shouldShowTime, ")");
    }
}
