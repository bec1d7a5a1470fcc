/*
 * Shows a thread's updates in a list. When the view is created, the fragment reads the thread id
 * from its arguments and shows a loading status. A coroutine tied to the view then asks
 * threadStore for the updates. A success hands them to UpdatesAdapter, which numbers the rows by
 * counting down from the total. A failure leaves only the error status. threadStore must be
 * injected in onAttach before onViewCreated uses it.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.Result
import app.thread.ThreadStore
import com.pelnono.apps.android.R
import com.pelnono.network.apirepresentation.ThreadPostApiRepresentation
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch

/**
 * The updates the poster added to a thread ("arg:thread_id"), in the server's order and numbered by
 * counting down from their total, each with its date and text.
 */
class ThreadUpdatesFragment : Fragment(R.layout.fragment_thread_updates) {

    /**
     * Set by injection in onAttach; being lateinit, reading it before then throws.
     */
    lateinit var threadStore: ThreadStore

    /**
     * Stays -1 until onViewCreated reads the argument; a missing argument also yields -1, which is
     * passed to the store unchanged.
     */
    var threadId: Long = -1

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so threadStore is set before any later lifecycle
        // callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        threadId = requireArguments().getLong("arg:thread_id", -1)
        val list = view.findViewById<RecyclerView>(R.id.thread_updates_list)
        val status = view.findViewById<TextView>(R.id.thread_updates_status)
        list.layoutManager = LinearLayoutManager(requireContext())
        status.setText(R.string.thread_detail_loading)
        // The view lifecycle scope cancels the load when the view is destroyed, so the result is
        // never applied to views of a layout that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = threadStore.getThreadUpdates(threadId)) {
                is Result.Success -> {
                    list.adapter = UpdatesAdapter(result.value)
                    // The status stays visible only for an empty list, where it then reads the
                    // empty text; for a non-empty list the text changes while hidden.
                    status.visibility = if (result.value.isEmpty()) View.VISIBLE else View.GONE
                    status.setText(R.string.thread_updates_empty)
                }
                is Result.Failure -> status.setText(R.string.thread_detail_error)
            }
        }
    }

    private class UpdatesAdapter(private val updates: List<ThreadPostApiRepresentation>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = updates.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_thread_update, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val update = updates[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.thread_update_number).text =
                view.context.getString(R.string.thread_update_number, (updates.size - position).toString())
            // posted is in seconds and DateUtils takes milliseconds, so 1700000000 becomes
            // 1700000000000, shown relative to now.
            view.findViewById<TextView>(R.id.thread_update_date).text = DateUtils.getRelativeTimeSpanString(update.posted * 1000)
            // The content is HTML; compact mode renders it with block elements separated by single
            // line breaks.
            view.findViewById<TextView>(R.id.thread_update_content).text = HtmlCompat.fromHtml(update.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }
}
