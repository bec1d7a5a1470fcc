/*
 * Date-format model that pairs absolute-format options with a fixed string resource constant.
 * Equality depends only on the options, because the constant is the same for every instance.
 */
package app.display.model;

import dateformat.DateFormat2;

public final class AbsoluteDateWithString extends DateFormat2 {

  public final AbsoluteFormatOptions options;

  public AbsoluteDateWithString(AbsoluteFormatOptions options) {
    this.options = options;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AbsoluteDateWithString)) return false;
    AbsoluteDateWithString that = (AbsoluteDateWithString) other;
    if (!this.options.equals(that.options)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = this.options.hashCode();
    // Folds in the same constant for every instance, so equal options always give equal hashes.
    // For example, an options hash h yields 31*h plus that constant, wrapping on int overflow.
    result = 31 * result + Integer.hashCode(2131888041);
    return result;
  }

  @Override
  public String toString() {
    return "AbsolutDateWithString(options="
        + this.options
        + ", stringRes="
        + 2131888041
        + ")";
  }
}
