/*
 * Lists the names of the users who reacted to a comment, for LikersFragment. An ArrayAdapter is
 * bound directly to userNames. load() fetches the first page of likers for the comment id in the
 * arguments and replaces the names in place. It then notifies the adapter and rebuilds the options
 * menu. A failed fetch leaves the names shown. LikersFragment reaches the list through isEmpty()
 * and reloads it through handleMenuAction().
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.core.CommentRemoteStoreImpl
import app.result.Result
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The users who reacted to the comment "arg:comment_id", as CommentLikersActivity shows them. */
class CommentLikersFragment : LikersFragment<String, String>() {

    @Inject
    lateinit var commentStore: CommentRemoteStoreImpl

    private val userNames = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_likers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reads userNames itself, so changing that list and calling
        // notifyDataSetChanged is enough to update the rows.
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, userNames)
        val list = view.findViewById<ListView>(R.id.likers_list)
        list.adapter = adapter
        // The empty view shows while userNames is empty, including before the first answer.
        list.emptyView = view.findViewById<TextView>(R.id.likers_empty)
        load()
    }

    /** Loads the likers again. */
    private fun load() {
        val commentId = requireArguments().getLong("arg:comment_id")
        viewLifecycleOwner.lifecycleScope.launch {
            // Only page 1 is requested.
            val result = commentStore.getCommentLikers(commentId, 1)
            // A failure is ignored, so the list and menu keep their previous state.
            if (result is Result.Success) {
                userNames.clear()
                userNames.addAll(result.value)
                adapter.notifyDataSetChanged()
                // The menu is rebuilt after the names change; `activity` may be null once the
                // fragment is detached.
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun isEmpty(): Boolean = userNames.isEmpty()

    /**
     * The base class's menu action reloads the names.
     */
    override fun handleMenuAction() = load()
}
