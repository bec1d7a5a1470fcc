/*
 * Declares the j$ int stream contract that IntStream$VivifiedWrapper implements by forwarding to a
 * platform IntStream. It extends h_2 and uses the package's own return types for optionals,
 * iterators, spliterators and the other stream kinds.
 */
package j$.util.stream;

import java.util.function.BiConsumer;
import java.util.function.IntBinaryOperator;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;

public interface IntStream extends h_2 {
  IntStream a();

  IntStream c();

  E_2 d();

  m0_2 j();

  Stream mapToObj(IntFunction mapper);

  /**
   * Takes a P0 argument rather than a function type; the wrapper passes that object on to flatMap.
   */
  IntStream n(P0 mapper);

  IntStream distinct();

  IntStream sorted();

  IntStream peek(IntConsumer action);

  IntStream limit(long maxSize);

  IntStream skip(long n);

  void forEach(IntConsumer action);

  void forEachOrdered(IntConsumer action);

  int[] toArray();

  boolean s();

  boolean p();

  boolean e();

  j$.util.A_2 findFirst();

  j$.util.A_2 findAny();

  Stream boxed();

  m0_2 asLongStream();

  E_2 asDoubleStream();

  j$.util.w_2 summaryStatistics();

  j$.util.z_2 average();

  int sum();

  j$.util.A_2 min();

  j$.util.A_2 max();

  long count();

  int reduce(int identity, IntBinaryOperator op);

  j$.util.A_2 reduce(IntBinaryOperator op);

  Object collect(Supplier supplier, ObjIntConsumer accumulator, BiConsumer combiner);

  j$.util.J_2 iterator_2();

  j$.util.X_2 spliterator_2();

  IntStream sequential();

  IntStream parallel();
}
