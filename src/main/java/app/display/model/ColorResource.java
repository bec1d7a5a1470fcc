/*
 * Color referenced by an int resource id, compared and hashed by that id alone. ColorFilter2
 * relies on this when it hashes resId directly but compares with equals.
 */
package app.display.model;

public final class ColorResource extends Color2 {

  public final int resId;

  public ColorResource(int resId) {
    this.resId = resId;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ColorResource)) return false;
    ColorResource that = (ColorResource) other;
    if (this.resId != that.resId) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.resId);
    return result;
  }

  @Override
  public String toString() {
    return "ColorResource(resId=" + this.resId + ")";
  }
}
