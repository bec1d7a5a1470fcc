/*
 * Shows a title, a description and an optional button in a bottom sheet, all taken from the
 * fragment's arguments. The whole layout is built in code in onCreateView. Pressing the button
 * posts an empty result to the parent fragment manager under
 * request_key:TitleDescriptionAndButtonBottomSheetFragment and then closes the sheet, so the
 * caller listens there to learn that it was pressed.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A title and a description, given as string resources (arg:title_res_id, arg:description_res_id)
 * or as text (arg:title_literal, arg:description_literal), and a button when one is named; the
 * button sets the result of request_key:TitleDescriptionAndButtonBottomSheetFragment.
 */
class TitleDescriptionAndButtonBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        // A resource id wins over literal text when both keys are present. With neither key the
        // result is null, and the TextView stays blank.
        fun text(resKey: String, literalKey: String): CharSequence? =
            if (args.containsKey(resKey)) getString(args.getInt(resKey)) else args.getString(literalKey)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = text("arg:title_res_id", "arg:title_literal") })
            addView(TextView(context).apply { text = text("arg:description_res_id", "arg:description_literal") })
            // The resource-id key is checked first, so it is the one used when both button keys
            // are given; with neither key no button is added.
            val buttonKey = listOf("arg:button_text_res_id", "arg:button_text_literal").firstOrNull { args.containsKey(it) }
            if (buttonKey != null) {
                addView(Button(context).apply {
                    setText(args.getInt(buttonKey))
                    setOnClickListener {
                        // The result bundle is empty, because the request key alone tells the
                        // listener that the button was pressed.
                        parentFragmentManager.setFragmentResult("request_key:TitleDescriptionAndButtonBottomSheetFragment", Bundle())
                        // The sheet is dismissed only after the result is set, so the listener
                        // runs even though the sheet goes away.
                        dismiss()
                    }
                })
            }
        }
    }
}
