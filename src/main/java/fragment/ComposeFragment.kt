package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.appevents.i_2
import common.ContentScope
import common.NestedScrollContainer
import composition.KeyedComposableLambda
import extensions.getBooleanOrNull
import runtime.ComposeContext

/**
 * Base for fragments whose view is composed content; subclasses supply only renderContent.
 */
abstract class ComposeFragment : Fragment() {

    abstract fun renderContent(scope: ContentScope, context: ComposeContext)

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Nested-scroll interop stays enabled unless the argument is explicitly false.
        val isNestedScrollInteropEnabled =
            arguments?.getBooleanOrNull("arg:nested_scroll_interop_enabled") ?: true
        return i_2.L(
            this,
            KeyedComposableLambda(1433497131, { context: ComposeContext, _: Int ->
                NestedScrollContainer(isNestedScrollInteropEnabled, context) { scope ->
                    renderContent(scope, context)
                }
            }, true),
        )
    }
}
