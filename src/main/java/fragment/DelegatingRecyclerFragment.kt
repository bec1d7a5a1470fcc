/*
 * Fragment whose list, layout manager, scrolling, dismissal and state saving all go through a
 * RecyclerViewScrollDelegate, while the host activity's app bar collapses on scroll and expands on
 * dismiss. The lifecycle order matters: onAttach creates the delegate, onCreateView inflates the
 * delegate's layoutId, and onViewCreated hands the view and saved state to the delegate.
 */
package fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.Dismissible
import app.result.RecyclerViewContainerDelegate as RecyclerViewScrollDelegate
import com.google.android.material.appbar.AppBarLayout

abstract class DelegatingRecyclerFragment(
    @LayoutRes val layoutRes: Int = R.layout.fragment_persistent_overlay_no_dismiss,
) : Fragment(),
    Dismissible {

    private var appBarLayout: AppBarLayout? = null
    val recyclerView: RecyclerView
        get() = delegate.recyclerView
    val linearLayoutManager: LinearLayoutManager
        get() = delegate.layoutManager
    /**
     * Set in onAttach; reading it before then, directly or through recyclerView and
     * linearLayoutManager, throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: RecyclerViewScrollDelegate

    fun scrollToOffset(
        pos: Int,
        targetOffset: Int = Int.MIN_VALUE,
        scrollToTop: Boolean,
        trigger: Boolean = false,
    ) {
        delegate.scrollTo(pos, targetOffset, scrollToTop, trigger)
        // Skipped when the activity has no R.id.appBarLayout view, because the field then stays
        // null.
        appBarLayout?.setExpanded(false, true)
    }

    /** The list; the view must have been created. */
    fun requireRecyclerView(): RecyclerView = delegate.recyclerView

    fun refresh() {
        delegate.applyPendingScroll()
    }

    final override fun dismiss() {
        delegate.dismiss()
        appBarLayout?.setExpanded(true, true)
    }

    final override fun isShowing(): Boolean = delegate.isShowing()

    final override fun isCancelable(): Boolean = delegate.isCancelable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate = RecyclerViewScrollDelegate(layoutRes, context, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        delegate.onViewCreated(view, savedInstanceState)
        appBarLayout = activity?.findViewById(R.id.appBarLayout)
    }

    /**
     * Inflates delegate.layoutId rather than layoutRes; the delegate received layoutRes in
     * onAttach.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(delegate.layoutId, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        delegate.saveState(outState)
    }
}
