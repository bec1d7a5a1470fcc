package app.drareren

import android.os.Bundle
import app.binding.FragmentArguments
import com.pelnono.apps.android.api.content.RichContentHolder

/**
 * The rich text editor inside the posting form (the description): its text is read by the form,
 * which sends it with the rest, so the editor has no send item of its own.
 */
class RichContentEditorFragment : FragmentArguments() {

    var threadTypeId: Long = -1
    var displayTips: Boolean = false

    /** Whether the text can be typed in; the form turns it off while it is sent. */
    val enabled: Boolean get() = editText?.isEnabled == true

    /** The enabled state last applied to the text. */
    var inputDisabled: Boolean = false

    override val hasSendItem: Boolean get() = false

    override fun readArguments(bundle: Bundle) {
        super.readArguments(bundle)
        threadTypeId = bundle.getLong("arg:thread_type_id", -1)
        displayTips = bundle.getBoolean("arg:display_tips", false)
    }

    fun hasContent(): Boolean = !editText?.text?.toString().isNullOrBlank()

    override fun onRichContentSelected(richContentHolder: RichContentHolder) {}

    companion object {
        @JvmStatic
        fun newInstance(threadTypeId: Long, displayTips: Boolean, holder: RichContentHolder?): RichContentEditorFragment =
            RichContentEditorFragment().apply {
                arguments = createWithHolder(0, holder).apply {
                    putLong("arg:thread_type_id", threadTypeId)
                    putBoolean("arg:display_tips", displayTips)
                }
            }
    }
}
