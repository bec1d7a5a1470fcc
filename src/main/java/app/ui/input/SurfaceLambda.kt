/*
 * Composable wrapper that only forwards its argument to t1_2.b.
 */
package app.ui.input

import S.o1_2
import S.t1_2
import androidx.compose.runtime.Composable

object SurfaceLambda {
    @Composable
    operator fun invoke(data: o1_2) {
        t1_2.b(data)
    }
}
