package app.settings

import android.os.Bundle
import android.view.View
import app.injection.MultiDelegate
import app.loader.base.AsyncActivityLoader
import app.preference.LoaderPreferenceFragment
import com.pelnono.apps.android.widget.EmptyView

/**
 * A settings screen whose preferences it adds itself once its loader delivers, under the names
 * another version gives the built loader settings screen: [screen], [onCreateLoader],
 * [onLoadFinished]; the toolbar's title is set when the view is made.
 */
abstract class BaseSettingsFragment : LoaderPreferenceFragment() {

    abstract fun screen(): MultiDelegate

    override fun screenEvent(): MultiDelegate = screen()

    override fun isStaticScreen() = false

    override fun setupPreferences() {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
    }

    abstract fun setToolbarTitle()

    /** Titles the screen [title]; [styleRes] is the toolbar's style. */
    fun setupToolbar(styleRes: Int, title: String) {
        requireActivity().title = title
    }

    open fun onCreateLoader(id: Int, args: Bundle?): AsyncActivityLoader = super.createLoader(id, args)

    override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader = onCreateLoader(id, args)

    open fun onLoadFinished(loaderId: Int, uri: AsyncActivityLoader, v: Int, bundle: Bundle?) {}

    override fun onLoaderResult(id: Int, loader: AsyncActivityLoader, resultTag: Int, args: Bundle?) =
        onLoadFinished(id, loader, resultTag, args)

    /** Shows the empty view in place of the preferences while it has a state to show. */
    fun updateViews() {
        val empty = emptyView.type != EmptyView.Type.EMPTY_NONE
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        list?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle()
    }
}
