/*
 * Image transformation configured by three values: whether the thread has expired, whether it is
 * marked not safe for work, and an icon overlay. Equality and hash cover all three, so changing
 * any one of them yields a distinct transformation.
 */
package app.display.model;

import app.image.ImageTransformation;

public final class ThreadImageInLists extends ImageTransformation {

  public final boolean threadExpired;
  public final boolean threadNotSafeForWork;
  public final IconOverlay iconOverlay;

  public ThreadImageInLists(
      boolean threadExpired, boolean threadNotSafeForWork, IconOverlay iconOverlay) {
    this.threadExpired = threadExpired;
    this.threadNotSafeForWork = threadNotSafeForWork;
    this.iconOverlay = iconOverlay;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ThreadImageInLists)) return false;
    ThreadImageInLists that = (ThreadImageInLists) other;
    if (this.threadExpired != that.threadExpired) return false;
    if (this.threadNotSafeForWork != that.threadNotSafeForWork) return false;
    // Overlays are compared by identity rather than by equals, so two overlays count as equal only
    // when they are the same instance.
    if (this.iconOverlay != that.iconOverlay) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Trace: expired true and not-safe false start at 1231, then 31*1231 + 1237 = 39398, then
    // 31*39398 plus the overlay's hash.
    int result = Boolean.hashCode(this.threadExpired);
    result = 31 * result + Boolean.hashCode(this.threadNotSafeForWork);
    result = 31 * result + this.iconOverlay.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ThreadImageInLists(isThreadExpired="
        + this.threadExpired
        + ", isThreadNotSafeForWork="
        + this.threadNotSafeForWork
        + ", iconOverlay="
        + this.iconOverlay
        + ")";
  }
}
