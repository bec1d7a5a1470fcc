/*
 * Builds a bottom sheet in code that shows a header string resource above a plain description
 * text, both taken from the arguments bundle.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A header (arg:header_title_res_id) over a text (arg:description). */
class TitleAndDescriptionBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // getInt gives 0 when the key is missing, and setText with 0 throws, so the header
            // argument must hold a real string resource id.
            addView(TextView(context).apply { setText(args.getInt("arg:header_title_res_id")) })
            // A missing description gives null, which shows as empty text.
            addView(TextView(context).apply { text = args.getString("arg:description") })
        }
    }
}
