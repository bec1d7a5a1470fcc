/*
 * Adapts a platform java.util.stream.IntStream to the j$ IntStream interface by holding it in
 * field a and forwarding each call to it. Results that are int streams go back through convert, so
 * a chain stays wrapped. Other stream, optional, iterator and spliterator results are handed to
 * static helpers of the matching types. Primitive and array results such as sum, count and toArray
 * are returned as they are.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.Iterator;
import java.util.function.BiConsumer;
import java.util.function.IntBinaryOperator;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;
import java.util.stream.BaseStream;

public final class IntStream$VivifiedWrapper implements IntStream {
  public final java.util.stream.IntStream a;

  private IntStream$VivifiedWrapper(java.util.stream.IntStream delegate) {
    this.a = delegate;
  }

  /**
   * Null gives null. An IntStream$Wrapper is unwrapped to its field a rather than wrapped again,
   * so converting a stream that came from the other direction returns the original object instead
   * of nesting wrappers.
   */
  public static IntStream convert(java.util.stream.IntStream from) {
    if (from == null)
      return null;
    return
      (from instanceof IntStream$Wrapper) ? ((IntStream$Wrapper)from).a : new IntStream$VivifiedWrapper(from);
  }

  public boolean equals(Object other) {
    // Compares the delegates and unwraps the other side when it is also this wrapper, so two
    // wrappers around the same stream are equal; hashCode uses the delegate to match.
    return this.a.equals(other instanceof IntStream$VivifiedWrapper ? ((IntStream$VivifiedWrapper)other).a : other);
  }

  public int hashCode() {
    return this.a.hashCode();
  }

  public boolean isParallel() {
    return this.a.isParallel();
  }

  public h_2 unordered() {
    return f_2.x(this.a.unordered());
  }

  public IntStream a() {
    return convert(this.a.filter(null));
  }

  public IntStream c() {
    return convert(this.a.map(null));
  }

  public E_2 d() {
    return C_2.x(this.a
        .mapToDouble(null));
  }

  public m0_2 j() {
    return k0.x(this.a.mapToLong(null));
  }

  public Stream mapToObj(IntFunction mapper) {
    return Z2_2.x(this.a.mapToObj(mapper));
  }

  public IntStream n(P0 mapper) {
    // The mapper is stored in field a of a new P0, and that object is what the delegate's flatMap
    // receives.
    P0 converter = new P0();
    converter.a = mapper;
    return convert(this.a.flatMap(converter));
  }

  public IntStream distinct() {
    return convert(this.a.distinct());
  }

  public IntStream sorted() {
    return convert(this.a.sorted());
  }

  public IntStream peek(IntConsumer action) {
    return convert(this.a.peek(action));
  }

  public IntStream limit(long maxSize) {
    return convert(this.a.limit(maxSize));
  }

  public IntStream skip(long n) {
    return convert(this.a.skip(n));
  }

  public void forEach(IntConsumer action) {
    this.a.forEach(action);
  }

  public void forEachOrdered(IntConsumer action) {
    this.a.forEachOrdered(action);
  }

  public int[] toArray() {
    return this.a.toArray();
  }

  public boolean s() {
    return this.a.allMatch(null);
  }

  public boolean p() {
    return this.a.anyMatch(null);
  }

  public boolean e() {
    return this.a.noneMatch(null);
  }

  public j$.util.A_2 findFirst() {
    return j$.util.Q_2.k(this.a.findFirst());
  }

  public j$.util.A_2 findAny() {
    return j$.util.Q_2.k(this.a.findAny());
  }

  public Stream boxed() {
    return Z2_2.x(this.a.boxed());
  }

  public m0_2 asLongStream() {
    return k0.x(this.a.asLongStream());
  }

  public E_2 asDoubleStream() {
    return C_2.x(this.a.asDoubleStream());
  }

  public j$.util.w_2 summaryStatistics() {
    // The delegate's terminal operation still runs, consuming the stream, before the Error is
    // thrown, because its result cannot be converted.
    this.a.summaryStatistics();
    throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
  }

  public j$.util.z_2 average() {
    return j$.util.Q_2.j(this.a.average());
  }

  public int sum() {
    return this.a.sum();
  }

  public j$.util.A_2 min() {
    return j$.util.Q_2.k(this.a.min());
  }

  public j$.util.A_2 max() {
    return j$.util.Q_2.k(this.a.max());
  }

  public long count() {
    return this.a.count();
  }

  public int reduce(int identity, IntBinaryOperator op) {
    return this.a.reduce(identity, op);
  }

  public j$.util.A_2 reduce(IntBinaryOperator op) {
    return j$.util.Q_2.k(this.a.reduce(op));
  }

  public Object collect(Supplier supplier, ObjIntConsumer accumulator, BiConsumer combiner) {
    return this.a.collect(supplier, accumulator, combiner);
  }

  public j$.util.J_2 iterator_2() {
    // Unlike iterator() below, which returns the delegate's iterator unchanged, this passes it
    // through H_2.a.
    return j$.util.H_2.a(this.a.iterator());
  }

  public j$.util.X_2 spliterator_2() {
    return j$.util.V.a(this.a.spliterator());
  }

  public IntStream sequential() {
    return convert(this.a.sequential());
  }

  public h_2 sequential_2() {
    // Casts to BaseStream to reach the generic sequential, and hands its result to f_2.x rather
    // than to convert.
    return f_2.x(((BaseStream) this.a).sequential());
  }

  public IntStream parallel() {
    return convert(this.a.parallel());
  }

  public h_2 parallel_2() {
    return f_2.x(((BaseStream) this.a).parallel());
  }

  public h_2 onClose(Runnable closeHandler) {
    return f_2.x(this.a.onClose(closeHandler));
  }

  public void close() {
    this.a.close();
  }

  public Iterator iterator() {
    return ((BaseStream) this.a).iterator();
  }

  public Spliterator spliterator() {
    return j$.util.e0_2.a(((BaseStream) this.a).spliterator());
  }
}
