/*
 * Image transformation that tints with a color resource. Equality delegates to ColorResource,
 * which compares only its resource id.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class ColorFilter2 extends ImageTransformation {

  public final ColorResource color;

  public ColorFilter2(ColorResource color) {
    this.color = color;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ColorFilter2)) return false;
    ColorFilter2 that = (ColorFilter2) other;
    if (!this.color.equals(that.color)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the resource id directly. This matches ColorResource.hashCode, so colors that are
    // equal also give equal hashes here.
    int result = Integer.hashCode(this.color.resId);
    return result;
  }

  @Override
  public String toString() {
    return "ColorFilter(color=" + this.color + ")";
  }
}
