/*
 * Called with the row scope, it passes items.size and an entry built around a Lifecycle object
 * holding items, itemStart, itemContent and spacing to the scope's a.a call.
 */
package app.gesture

// Adds one interval of items.size entries to the LazyRow content.
class LazyRowItemsRenderer(
    val items: Vi.b_2<*>,
    val itemStart: Int,
    val itemContent: Function1<*, *>,
    val spacing: Int,
) : (G.h_2) -> Unit {
    override fun invoke(scope: G.h_2) {
        scope.a.a(
            items.size,
            G.f_2(
                null,
                G.r_2.c,
                i0.a_2(
                    -1543499830,
                    Lifecycle(items, itemStart, itemContent, spacing),
                    true
                )
            )
        )
    }
}
