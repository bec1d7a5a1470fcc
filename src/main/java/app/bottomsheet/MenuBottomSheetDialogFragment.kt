/*
 * Shows the visible items of a menu resource as rows under a header in a bottom sheet, and sends
 * the tapped row's id back as a fragment result. All of its setup comes from the arguments bundle,
 * so the arguments must be set before the sheet is shown. The menu resource is inflated only so
 * its items can be read. A tap on a row sets the result on the parent fragment manager and then
 * dismisses the sheet.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The items of a menu (arg:menu_res_id) under a header (arg:header_title_res_id); the picked item's
 * id goes back, with arg:result_payload, as the result of request_key:MenuBottomSheetDialogFragment.
 */
class MenuBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no bundle was set, so the sheet cannot be built without its
        // arguments.
        val args = requireArguments()
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = TextView(context)
        val placeholder = args.getString("arg:title_placeholder")
        // With a placeholder, the header resource is used as a format string that takes that one
        // argument, so a resource "Sort by %s" with "price" shows "Sort by price".
        header.text = if (placeholder != null) getString(args.getInt("arg:header_title_res_id"), placeholder) else getString(args.getInt("arg:header_title_res_id"))
        list.addView(header)
        // The PopupMenu is never shown; it only supplies an empty Menu for the inflater to fill.
        val menu = PopupMenu(context, list).menu
        MenuInflater(context).inflate(args.getInt("arg:menu_res_id"), menu)
        // The NO_ID default means no row is marked as selected unless the caller passed an id.
        val selectedId = args.getInt("arg:selected_id", View.NO_ID)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Hidden items get no row, so a row's position can differ from its item's index in the
            // menu.
            if (!item.isVisible) continue
            list.addView(TextView(context).apply {
                text = item.title
                isSelected = item.itemId == selectedId
                setOnClickListener {
                    // The result is set on the manager that holds this sheet, so the listener for
                    // the request key must be registered there; the payload is read from the
                    // arguments at tap time and is null when none was given.
                    parentFragmentManager.setFragmentResult(
                        "request_key:MenuBottomSheetDialogFragment",
                        bundleOf("result:item_id" to item.itemId, "result:payload" to args.getParcelable("arg:result_payload")),
                    )
                    dismiss()
                }
            })
        }
        return list
    }
}
