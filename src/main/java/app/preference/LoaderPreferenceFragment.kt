/*
 * Lays an empty view over the preference list in one frame and routes loader callbacks to
 * overridable methods. Subclasses create loaders in createLoader and handle them in
 * onLoaderResult. Meanwhile, prepareLoading and showContent switch which of the two views shows.
 * The base handlers throw for any id.
 */
package app.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.preference.DialogPreference
import androidx.preference.Preference
import app.loader.base.AsyncActivityLoader
import com.pelnono.apps.android.widget.EmptyView

/**
 * A settings screen whose preferences come from loaders: the empty view shows while they load or when
 * they fail, and [showContent] brings the preferences back. Each loader's result goes to
 * [onLoaderResult] with the status it wrote.
 */
abstract class LoaderPreferenceFragment : BasePreferenceFragment() {

    /**
     * Set in onCreateView. Reading it before then throws.
     */
    lateinit var emptyView: EmptyView

    var list: View? = null

    /**
     * Hand these callbacks to a LoaderManager. Each one forwards to the fragment's method of the
     * same role, with the loader's id.
     */
    val loaderCallbacks: LoaderManager.LoaderCallbacks<Any> = object : LoaderManager.LoaderCallbacks<Any> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Any> = createLoader(id, args)

        override fun onLoadFinished(loader: Loader<Any>, data: Any?) {
            // Every loader must be an AsyncActivityLoader and its data a Bundle or null. The
            // result tag passed on is the loader's own status.
            val activityLoader = loader as AsyncActivityLoader
            onLoaderResult(loader.id, activityLoader, activityLoader.status, data as Bundle?)
        }

        override fun onLoaderReset(loader: Loader<Any>) {
            onLoaderReset(loader.id, loader as AsyncActivityLoader)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val preferences = super.onCreateView(inflater, container, savedInstanceState)
        list = preferences
        // Inflated without attaching, then added to the frame below to fill it over the list.
        emptyView = inflater.inflate(com.pelnono.apps.android.R.layout.view_settings_empty, container, false) as EmptyView
        return FrameLayout(inflater.context).apply {
            addView(preferences)
            addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /** Shows the loading state in place of the preferences. */
    fun prepareLoading() {
        emptyView.type = EmptyView.Type.LOADING
        emptyView.visibility = View.VISIBLE
        // Before onCreateView, list is null and only the empty view changes.
        list?.visibility = View.GONE
    }

    fun showContent() {
        emptyView.visibility = View.GONE
        list?.visibility = View.VISIBLE
    }

    open fun getLoaderIds(index: Int): IntArray = IntArray(0)

    /**
     * This and the two handlers below throw IllegalArgumentException for any id a subclass passes
     * on to them.
     */
    open fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader =
        throw IllegalArgumentException("Unknown loader id = $id")

    open fun onLoaderResult(id: Int, loader: AsyncActivityLoader, resultTag: Int, args: Bundle?) {
        throw IllegalArgumentException("Unknown loader id = $id")
    }

    open fun onLoaderReset(id: Int, loader: AsyncActivityLoader) {
        throw IllegalArgumentException("Unknown loader id = $id")
    }

    open fun getLoadingErrorType(): EmptyView.Type = EmptyView.Type.INTERNAL_ERROR

    open fun getErrorType(): EmptyView.Type = EmptyView.Type.INTERNAL_ERROR

    open fun onLoginClick() {}

    /**
     * Dialog preferences go through showPreferenceDialog, which subclasses may override. Other
     * preferences get the default handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is DialogPreference) showPreferenceDialog(preference) else super.onDisplayPreferenceDialog(preference)
    }

    /** Shows [preference]'s dialog; a screen with dialogs of its own shows them here. */
    open fun showPreferenceDialog(preference: DialogPreference) = super.onDisplayPreferenceDialog(preference)
}
