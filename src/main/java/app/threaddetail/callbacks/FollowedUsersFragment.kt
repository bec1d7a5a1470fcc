/*
 * Shows the users the signed-in user follows, fetched from the server as one page, and lets the
 * user follow someone more by name. retryLoading fetches the list. show stores it in users,
 * redraws the adapter, sets the empty text and invalidates the activity's menu. follow looks the
 * name up, follows that user and then calls retryLoading again. Both depend on the views set in
 * onCreateView and on viewLifecycleOwner, so they need a live view.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import app.comments.UserRemoteStore
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import app.viewholder.ImageTextViewHolder
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The users the signed-in user follows (the subscriptions screen), from the server; its menu
 * follows one more user by name. While the list can't load, the empty view says so and a tap on the
 * bar tries again.
 */
class FollowedUsersFragment : Fragment() {
    /**
     * Set by injection in onAttach; used by both retryLoading and follow.
     */
    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var userRemoteStore: UserRemoteStore

    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView
    /**
     * Read by the adapter on every bind; show replaces it before notifying the adapter.
     */
    private var users: List<UserFullApiRepresentation> = emptyList()

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_followed_users, container, false)
        list = view.findViewById(R.id.followed_users_list)
        emptyView = view.findViewById(R.id.followed_users_empty)
        list.layoutManager = LinearLayoutManager(inflater.context)
        // The adapter starts with the empty list; rows appear once show has run.
        list.adapter = UserRows()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first load starts as soon as the view exists; the same method runs again on retries
        // and after a follow.
        retryLoading()
    }

    /**
     * emptyView is set in onCreateView, so calling this before then throws.
     */
    fun isEmptyViewShown(): Boolean = emptyView.visibility == View.VISIBLE

    /**
     * Only page 1 is requested, with PAGE_SIZE as its size.
     */
    fun retryLoading() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiCallExecutor.execute(
                store = this@FollowedUsersFragment, tag = "FollowedUsers", call = userApi.getFollowingUsers("username", 1, PAGE_SIZE),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            // Skips the update when the fragment's view no longer exists by the time the call
            // returns.
            if (view == null) return@launch
            // A failure clears the list and puts the error text in the empty view.
            when (result) {
                is Result.Success -> show(result.value, R.string.subscriptions_empty)
                is Result.Failure -> show(emptyList(), R.string.subscriptions_error)
            }
        }
    }

    private fun show(followed: List<UserFullApiRepresentation>, emptyText: Int) {
        users = followed
        // Whole-list refresh; the adapter is never null here because onCreateView set it.
        list.adapter!!.notifyDataSetChanged()
        emptyView.setText(emptyText)
        emptyView.visibility = if (followed.isEmpty()) View.VISIBLE else View.GONE
        // The menu is rebuilt so that items depending on isEmptyViewShown can change.
        requireActivity().invalidateOptionsMenu()
    }

    /** The menu's follow item: asks for a user's name, follows that user and shows the new list. */
    fun onMenuAction() {
        // The entered name is trimmed before follow gets it.
        val input = EditText(requireContext()).apply { setHint(R.string.subscriptions_follow_hint) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.subscriptions_follow_title)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok) { _, _ -> follow(input.text.toString().trim()) }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    private fun follow(username: String) {
        // A blank or whitespace-only entry trims to empty and makes no request.
        if (username.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val found = ApiCallExecutor.execute(
                store = this@FollowedUsersFragment, tag = "FollowedUsers", call = userApi.findUserByUsername(username, false),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            // The follow request is sent only if the lookup succeeded; otherwise followed is null
            // and counts as a failure below.
            val followed = (found as? Result.Success)?.let { userRemoteStore.followUser(it.value.userId) }
            if (followed is Result.Success) {
                // Reloads the list so the newly followed user shows; show also resets the empty
                // text.
                retryLoading()
            } else if (view != null) {
                // The failure text stays shown until a later show hides it, which it does only if
                // the reloaded list is not empty.
                emptyView.setText(R.string.subscriptions_follow_failed)
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    private inner class UserRows : RecyclerView.Adapter<ImageTextViewHolder>() {
        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_row, parent, false))

        override fun onBindViewHolder(holder: ImageTextViewHolder, position: Int) {
            holder.textView.text = users[position].username
            // Rows show the name only; the image is hidden.
            holder.imageView.visibility = View.GONE
        }
    }

    private companion object {
        /**
         * Page size sent with each list request.
         */
        const val PAGE_SIZE = 50
    }
}
