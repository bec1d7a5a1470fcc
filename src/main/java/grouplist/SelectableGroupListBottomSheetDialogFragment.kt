/*
 * Loads a section's groups from the server, puts a first row before them and marks the row
 * matching the argument's group id, then returns the tapped row's id to the parent fragment
 * manager and closes. The rows live in one field that the coroutine replaces once and the
 * GroupRows adapter reads. Each bound row keeps its data holder in the view's tag, and the click
 * reads it back from there. A failed call leaves only the first row.
 */
package grouplist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GroupApi
import app.display.model.ImageResource
import app.display.model.PlainString
import app.network.ApiCallExecutor
import app.postthread.text
import app.remote.failureOf
import app.result.Result
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.apps.android.R
import dagger.android.support.AndroidSupportInjection
import groupdisplay.GroupImageViewHolder
import groupdisplay.SelectableGroupDisplayModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Chooses the group a list is filtered by: all groups first, then the server's groups of the
 * section ("arg:section_value"), the one of "arg:selected_group_id" marked. The choice is the
 * fragment result of REQUEST_KEY ("arg:selected_group_id"; left out for all groups).
 */
class SelectableGroupListBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set by AndroidSupportInjection in onAttach, before the coroutine in onViewCreated uses it.
     */
    @Inject
    lateinit var groupApi: GroupApi

    /**
     * Empty until the groups arrive, so the sheet first shows no rows.
     */
    private var items: List<SelectableGroupDisplayModel> = emptyList()
    private lateinit var list: RecyclerView

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.sheet_selectable_groups, container, false)
        // getInt returns 0 for a missing argument, so the layout's own title stays unless a
        // resource id was passed.
        requireArguments().getInt("arg:header_title_res_id").takeIf { it != 0 }?.let { view.findViewById<TextView>(R.id.selectable_groups_title).setText(it) }
        list = view.findViewById(R.id.selectable_groups_list)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = GroupRows()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // -1 stands for no selected group; it must stay below 0 for the check below to treat it as
        // none.
        val selected = args.getLong("arg:selected_group_id", -1)
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiCallExecutor.execute(
                store = this@SelectableGroupListBottomSheetDialogFragment, tag = TAG,
                call = groupApi.getGroupsByList(LIST, args.getString("arg:section_value")),
                isValid = { it != null }, prepareData = { it.body()?.data }, mapper = { it!! },
                errorMapper = { failureOf(it.code(), null) },
            )
            // A failed call gives no server groups, so only the first row is shown.
            val groups = (result as? Result.Success)?.value.orEmpty().map { group ->
                val name = PlainString(group.title)
                // Each server group gets the placeholder image, its title as PlainString, no
                // subtitle and no selection; its data holder carries the id and name that a click
                // returns.
                SelectableGroupDisplayModel(
                    group.groupId, ImageResource(R.drawable.ic_group_placeholder), name, null, group.groupId, false,
                    SelectableGroupDisplayModel.DataHolder(group.groupId, name),
                )
            }
            // selected.takeIf gives null for -1, so with no selected id the row whose data holder
            // has a null group id is marked; with id 12, only the group of id 12 is marked.
            items = (listOf(SelectableGroupDisplayModel.PLACEHOLDER) + groups).map { if (it.dataHolder.groupId == selected.takeIf { id -> id >= 0 }) it.withSelection() else it }
            list.adapter!!.notifyDataSetChanged()
        }
    }

    private fun onGroupSelected(holder: SelectableGroupDisplayModel.DataHolder) {
        // A null group id sends an empty bundle, so a listener sees no "arg:selected_group_id" key
        // for that row.
        parentFragmentManager.setFragmentResult(REQUEST_KEY, holder.groupId?.let { bundleOf("arg:selected_group_id" to it) } ?: Bundle())
        // The result is set before dismissing, so the listener gets it even as the sheet closes.
        dismiss()
    }

    private inner class GroupRows : RecyclerView.Adapter<GroupImageViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupImageViewHolder {
            val holder = GroupImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_group, parent, false))
            // The click reads the tag, so it relies on onBindViewHolder setting it for every
            // position.
            holder.itemView.setOnClickListener { onGroupSelected(it.tag as SelectableGroupDisplayModel.DataHolder) }
            return holder
        }

        override fun onBindViewHolder(holder: GroupImageViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.tag = item.dataHolder
            (item.image as? ImageResource)?.let { holder.thumbnail.setImageResource(it.resId) }
            holder.titleView.text = item.name.text(holder.itemView.context)
            holder.subtitleView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the badge's space, so selected and unselected rows
            // line up.
            holder.badge.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        /**
         * Listeners register under this key to receive the choice.
         */
        const val REQUEST_KEY = "request_key:SelectableGroupListBottomSheetDialogFragment"
        private const val TAG = "SelectableGroupList"
        /** The list of groups the API gives for a section. */
        private const val LIST = "default"
    }
}
