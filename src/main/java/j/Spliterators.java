/*
 * Static factories for spliterators and iterators. Four instances are created once and shared by
 * the no-argument getters. The array factories validate an origin-fence range before building a
 * spliterator over it, and the adapters turn a spliterator into an iterator after a null check.
 */
package j$.util;

import java.util.Iterator;

public final class Spliterators {
  private static final Spliterator a = new o0_2();

  private static final X_2 b = new m0_2();

  private static final a0_2 c = new n0_2();

  private static final U d = new l0_2();

  public static Spliterator e() {
    return a;
  }

  public static X_2 c() {
    return b;
  }

  public static a0_2 d() {
    return c;
  }

  public static U b() {
    return d;
  }

  public static Spliterator m(Object[] array, int origin, int fence) {
    // Each array factory checks the bounds with a first, then passes the same characteristics
    // value, 0x410.
    a(Objects.<Object[]>requireNonNull(array).length, origin, fence);
    return new j0_2(array, origin, fence, 0x410);
  }

  public static X_2 k(int[] array, int origin, int fence) {
    a(Objects.<int[]>requireNonNull(array).length, origin, fence);
    return new p0_2(array, origin, fence, 0x410);
  }

  public static a0_2 l(long[] array, int origin, int fence) {
    a(Objects.<long[]>requireNonNull(array).length, origin, fence);
    return new r0_2(array, origin, fence, 0x410);
  }

  public static U j(double[] array, int origin, int fence) {
    a(Objects.<double[]>requireNonNull(array).length, origin, fence);
    return new k0(array, origin, fence, 0x410);
  }

  /**
   * Checks run in this order, so origin 3 with fence 1 reports "origin(3) > fence(1)", while
   * length 5, origin 2 and fence 6 fail on the fence with index 6. Origin equal to fence is an
   * empty range and passes, as does fence equal to the length.
   */
  private static void a(int arrayLength, int origin, int fence) {
    if (origin > fence)
      throw new ArrayIndexOutOfBoundsException("origin(" + origin + ") > fence(" + fence + ")");
    if (origin < 0)
      throw new ArrayIndexOutOfBoundsException(origin);
    if (fence > arrayLength)
      throw new ArrayIndexOutOfBoundsException(fence);
  }

  public static <T> Spliterator<T> spliterator(java.util.Collection<? extends T> c, int additionalCharacteristics) {
    return new q0_2(Objects.<java.util.Collection<? extends T>>requireNonNull(c), additionalCharacteristics);
  }

  public static Iterator i(Spliterator spliterator) {
    Objects.requireNonNull(spliterator);
    return new f0_2(spliterator);
  }

  public static J_2 g(X_2 spliterator) {
    Objects.requireNonNull(spliterator);
    return new g0_2(spliterator);
  }

  public static N_2 h(a0_2 spliterator) {
    Objects.requireNonNull(spliterator);
    return new h0_2(spliterator);
  }

  public static F_2 f(U spliterator) {
    Objects.requireNonNull(spliterator);
    return new i0_2(spliterator);
  }
}
