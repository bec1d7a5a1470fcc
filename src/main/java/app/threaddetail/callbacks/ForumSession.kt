/*
 * Lets the user pick a group for a thread of a given type. The groups are fetched from the server
 * once the view exists, and the group whose id came in the arguments is marked. The list and empty
 * view come from the followed-users layout. A tap hands the group's id and title back to the
 * starting activity as RESULT_OK and finishes it.
 */
package app.threaddetail.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupApi
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Result
import app.viewholder.MediaViewHolder
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.GroupApiRepresentation
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The group selection of a thread being posted: the groups of its thread type, from the server, the
 * one chosen so far marked. The group picked goes back to the form (its id and name).
 */
class ForumSession : Fragment() {
    /**
     * Injected in onAttach, before onViewCreated uses it.
     */
    @Inject
    lateinit var groupApi: GroupApi

    /**
     * Starts empty, so no rows show until a successful fetch replaces it.
     */
    private var groups: List<GroupApiRepresentation> = emptyList()
    private lateinit var list: RecyclerView
    private lateinit var emptyView: TextView

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_followed_users, container, false)
        list = view.findViewById(R.id.followed_users_list)
        emptyView = view.findViewById(R.id.followed_users_empty)
        list.layoutManager = LinearLayoutManager(inflater.context)
        // requireArguments throws when no arguments were given; a missing key reads as 0, so only
        // a group with id 0 would be marked.
        list.adapter = GroupRows(requireArguments().getLong("arg:selected_main_group_id"))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs once per view; a failed fetch is not retried here.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiCallExecutor.execute(
                store = this@ForumSession, tag = TAG, call = groupApi.getGroupsByThreadType(requireArguments().getLong("arg:thread_type_id")),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            // Only success replaces the list; a failure keeps the previous groups, which are empty
            // on the first load.
            if (result is Result.Success) {
                groups = result.value
                list.adapter!!.notifyDataSetChanged()
            }
            // The text is set either way but shows only while no group is listed: a success with
            // no groups gets the empty text, a failure the error text.
            emptyView.setText(if (result is Result.Success) R.string.group_selection_empty else R.string.group_selection_error)
            emptyView.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * name is nullable and goes back as is; the caller receives a null name extra for a group with
     * no title.
     */
    private fun onGroupSelected(id: Long, name: String?) {
        val activity = requireActivity()
        activity.setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_id", id)
                .putExtra("com.tippingcanoe.pepperpl.extra:selected_main_group_name", name),
        )
        // setResult comes before finish, so the caller receives the choice.
        activity.finish()
    }

    private inner class GroupRows(private val selectedId: Long) : RecyclerView.Adapter<MediaViewHolder>() {
        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
            val holder = MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false))
            // The listener reads the holder's fields at tap time, so it sends the group last bound
            // to this holder.
            holder.itemView.setOnClickListener { onGroupSelected(holder.boundId, holder.boundKey) }
            return holder
        }

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            val group = groups[position]
            // Kept on the holder for the click listener made in onCreateViewHolder.
            holder.boundId = group.groupId
            holder.boundKey = group.title
            holder.titleView.text = group.title
            holder.subtitleView.text = group.description
            // The description is hidden when null or empty, leaving the title alone in the row.
            holder.subtitleView.visibility = if (group.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // INVISIBLE keeps the badge's space, so marked and unmarked rows keep the same layout.
            holder.badgeView.visibility = if (group.groupId == selectedId) View.VISIBLE else View.INVISIBLE
        }
    }

    private companion object {
        /**
         * Tag passed with the group request to ApiCallExecutor.
         */
        const val TAG = "GroupSelection"
    }
}
