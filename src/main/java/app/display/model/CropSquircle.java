/*
 * Image transformation carrying one int radius. Instances with the same radius are equal and hash
 * alike, so two transformations created separately with the same radius compare equal.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class CropSquircle extends ImageTransformation {

  public final int radius;

  public CropSquircle(int radius) {
    this.radius = radius;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CropSquircle)) return false;
    CropSquircle that = (CropSquircle) other;
    if (this.radius != that.radius) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.radius);
    return result;
  }

  @Override
  public String toString() {
    return "CropSquircle(radius=" + this.radius + ")";
  }
}
