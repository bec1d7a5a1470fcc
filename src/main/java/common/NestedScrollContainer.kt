package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection

/** Hands [content] a modifier that passes nested scrolling on to the views around it, unless [enabled] is false. */
@Composable
fun NestedScrollContainer(enabled: Boolean, content: @Composable (Modifier) -> Unit) {
    val modifier = if (enabled) Modifier.nestedScroll(rememberNestedScrollInteropConnection()) else Modifier
    content(modifier)
}
