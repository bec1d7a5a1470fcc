/*
 * Handles the text-change callbacks of many unrelated editors through one TextWatcher, picking the
 * behaviour by kind and casting target to the type that kind expects. A kind paired with a target
 * of the wrong type fails with a ClassCastException at its first callback. beforeTextChanged never
 * acts. onTextChanged acts only for kind 6, which updates a search view's buttons and sends
 * changed queries to a search view model on a background dispatcher. afterTextChanged acts for
 * kinds 0–5 and 7, and any higher kind treats target as a ComposeController.
 */
package app.threaddetail.callbacks

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.viewModelScope
import app.adapter.UserListAdapter
import app.binding.TextComposerFragment
import app.common.SearchQueryListener
import app.compose.ComposeController
import app.dispatch3.DelegatingHandler
import app.search.SearchViewModel
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.apps.android.widget.ErrorAutoDismissalTextInputLayout
import com.pelnono.searchview.SearchView
import kotlinx.coroutines.launch

class MultiTextWatcher(
    val target: Any,
    val kind: Int,
) : TextWatcher {
    /**
     * No kind reacts before a change.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        when (kind) {
            else -> {
            }
        }
    }

    private fun ignoreRangeC(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeD(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeE(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeF(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeG(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeH(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeI(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeJ(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeK(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeL(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeM(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeN(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeO(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeP(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}

    private fun ignoreRangeR(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}

    private fun ignoreEditable(editable: android.text.Editable?) {}
    private fun ignoreRangeQ(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    private fun ignoreRangeB(i: Int, i1: Int, i2: Int, sequence: CharSequence?) {}
    /**
     * Only kind 6 reacts here; every other kind waits for afterTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        when (kind) {
            6 -> {
                (target as SearchView).let {
                    // The query is read from the search view's own text view rather than from
                    // charSequence.
                    it.userQuery = it.queryTextView.getText()
                    val isEmpty = TextUtils.isEmpty(it.userQuery)
                    // The voice button shows only when voice is enabled and the field is empty, so
                    // typing "a" hides it.
                    val voiceButtonVisibility = if (it.voiceEnabled && isEmpty) View.VISIBLE else View.GONE
                    val voiceButton = it.voiceButton
                    voiceButton.visibility = voiceButtonVisibility
                    it.updateCloseButton()
                    // The submit area shows while there is text to submit or the voice button is
                    // visible.
                    val submitAreaVisibility = if ((it.submitEnabled && !isEmpty) || voiceButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    it.submitArea.visibility = submitAreaVisibility
                    // A search runs only when the text differs from the last text seen, so a
                    // repeated callback with the same text doesn't search again.
                    if (it.onQueryChangeListener != null && !TextUtils.equals(charSequence, it.oldQueryText)) {
                        val listener = it.onQueryChangeListener as SearchQueryListener
                        val query = charSequence.toString()
                        // This cast chain assumes the listener's delegate is a DelegatingHandler
                        // wrapping a SearchViewModel; any other setup throws ClassCastException.
                        val viewModel = (listener.delegate as DelegatingHandler).target as SearchViewModel
                        // The search runs on the view model's background dispatcher and is
                        // cancelled together with viewModelScope.
                        viewModel.viewModelScope.launch(viewModel.dispatcherProvider.background) {
                            viewModel.search(query)
                        }
                    }
                    // The text is recorded after the comparison, so the next callback compares
                    // against it.
                    it.oldQueryText = charSequence.toString()
                }
            }
        }
    }
    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            0 -> {
                val editor = target as ValueEditorFragment
                if (editor.saveAction != null) {
                    var value: String? = null
                    val input = editor.input
                    if (input != null) {
                        value = input.getText().toString().trim()
                    }
                    // Save is enabled when the trimmed value differs from initialValue and at
                    // least one of them is non-empty. With an initial value of "abc", typing "abc
                    // " trims to an equal value and disables save, while clearing the field
                    // enables it.
                    editor.saveAction!!.setEnabled(!TextUtils.isEmpty(value) && value != editor.initialValue
                            || !TextUtils.isEmpty(editor.initialValue) && editor.initialValue != value)
                }
            }
            1 -> {
                val query = editable.toString().trim()
                val fragment = target as UserSearchFragment
                // A non-empty query goes to the fragment's loaderManager under arg:username, with
                // the fragment as callbacks. An empty query clears the list and shows the
                // waiting-for-input state instead.
                if (!TextUtils.isEmpty(query)) {
                    val bundle = Bundle(1)
                    bundle.putString("arg:username", query)
                    fragment.loaderManager.e(2131297191, bundle, fragment)
                } else {
                    (fragment.adapter as UserListAdapter).setItems(null)
                    fragment.emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT)
                }
                // onUsernameEntered fires from three trimmed characters on, apart from the lookup
                // above: "ab" doesn't fire it, "abc" does.
                if (query.length >= 3) {
                    fragment.onUsernameEntered(query)
                }
            }
            2 -> {
                (target as InputFormFragment).validateInput()
            }
            3 -> {
                val composer = target as TextComposerFragment
                val submitMenuItem = composer.submitMenuItem
                if (submitMenuItem != null) {
                    // Submit is enabled only when some character remains after trimming; for
                    // example, "   " gives 0 and disables it.
                    submitMenuItem.setEnabled(TextUtils.getTrimmedLength(composer.textInput.getText()) > 0)
                }
            }
            4 -> {
                val layout = target as ErrorAutoDismissalTextInputLayout
                // The error is cleared only when a non-empty error is shown and the field holds
                // text, so emptying the field keeps the error.
                if (layout.isErrorEnabled && !TextUtils.isEmpty(layout.error) && !TextUtils.isEmpty(editable)) {
                    layout.setError(null)
                }
            }
            // Unlike kind 4, any edit clears the error, even one that empties the field.
            5 -> {
                (target as TextInputLayout).setError(null)
            }
            // Kind 6 does its work in onTextChanged.
            6 -> {
            }
            7 -> {
                (target as MainCommentDetailActivity).onReplyTextChanged()
            }
            else -> {
                (target as ComposeController).onTextUpdated()
            }
        }
    }
}
