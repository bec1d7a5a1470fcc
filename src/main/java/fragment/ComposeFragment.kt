/*
 * Hosts Compose content in a fragment: the final onCreateView builds a ComposeView whose content
 * wraps the subclass's renderContent in NestedScrollContainer, which passes its scope in as the
 * modifier.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import common.NestedScrollContainer
import androidx.compose.runtime.Composable
import extensions.getBooleanOrNull

abstract class ComposeFragment : Fragment() {

    @Composable
    abstract fun renderContent(modifier: Modifier)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Defaults to true when there are no arguments or the key yields null.
        val isNestedScrollInteropEnabled =
            arguments?.getBooleanOrNull("arg:nested_scroll_interop_enabled") ?: true
        return ComposeView(requireContext()).apply {
            setContent {
                NestedScrollContainer(isNestedScrollInteropEnabled) { scope ->
                    renderContent(scope)
                }
            }
        }
    }
}
