package app.draralix

import androidx.fragment.app.Fragment

/** What a keyword alert suggestion of a list does when clicked: it is forwarded to [fragment]'s listeners. */
class DraraLixCallbacks(private val fragment: Fragment) {
    /** The suggestion [item] was clicked. */
    fun onSuggestionClicked(item: Any?) {
        fragment.parentFragmentManager.setFragmentResult(REQUEST_KEY, android.os.Bundle().apply { putString(RESULT_KEY, item.toString()) })
    }

    companion object {
        const val REQUEST_KEY = "request_key:keyword_alert_suggestion"
        const val RESULT_KEY = "result_key:keyword_alert_suggestion"
    }
}
