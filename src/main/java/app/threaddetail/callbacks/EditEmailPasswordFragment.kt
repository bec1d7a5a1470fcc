/*
 * A fragment that edits either the account email or the password, depending on the edit type read
 * from its arguments in onCreate. onViewCreated sets up the three fields, their hints and their
 * icons for that mode. It closes the activity for anonymous users or unsupported modes, and
 * registers the fragment as a menu provider while resumed. Every text change invalidates the menu,
 * so onPrepareMenu re-checks the fields and enables or disables the save action. Saving validates
 * the input, shows a loading empty view and starts a ProfileUpdateLoader, whose delivery either
 * finishes the activity or hands the error to LoaderErrorHandler.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.binding.EmptyStateLoaderFragment
import dagger.android.DispatchingAndroidInjector
import app.bridge.ConfigLoader
import app.destination.LoaderErrorHandler
import app.injection.MultiDelegate
import com.google.android.material.snackbar.Snackbar
import injection.AndroidInjectorProvider
import androidx.core.view.MenuProvider
import app.loader.base.AsyncActivityLoader
import app.ui.thread.hideKeyboard
import dagger.android.support.AndroidSupportInjection
import format.StringFormat
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.loader.ProfileUpdateLoader
import com.pelnono.apps.android.widget.EmptyView
import javax.inject.Inject
import pepper.models.AuthenticatedUser
import pepper.models.AnonymousUserProfile as IoDispatcher

class EditEmailPasswordFragment : EmptyStateLoaderFragment(), TextWatcher, AndroidInjectorProvider, MenuProvider {

    /**
     * Supplies the current user; onViewCreated reads it to decide whether the screen may stay
     * open.
     */
    @Inject
    lateinit var presenter: UnreadCountsModule
    /**
     * With 57344 the fields are set up for email addresses, and with 57345 for passwords. The
     * value stays 0 until onCreate reads the arguments.
     */
    private var editType: Int = 0
    private lateinit var newPasswordField: EditText
    private var settingsMenuItem: MenuItem? = null
    private lateinit var currentPasswordField: EditText
    private lateinit var confirmPasswordField: EditText
    /**
     * Backs androidInjector(), which throws if injection has not filled it.
     */
    @Inject
    internal var loaderCallbacks2: DispatchingAndroidInjector<Any>? = null

    /**
     * True only while an empty view exists and is visible, as during the loading state of a save.
     */
    fun isEmptyViewVisible(): Boolean {
        val emptyView = emptyView
        return emptyView != null && emptyView.visibility == View.VISIBLE
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // No save action is inflated while the empty view covers the screen, so a menu rebuilt
        // during loading has no save item.
        if (!isEmptyViewVisible()) {
            menuInflater.inflate(R.menu.item_edit_email_password, menu)
            settingsMenuItem = menu.findItem(R.id.action_save_changes)
            val context = requireContext()
            val drawable = ConfigLoader.loadDrawable(R.drawable.ic_baseline_done_24, context)
            if (drawable != null) {
                // Mutating first gives this drawable its own state, so the tint does not reach
                // other users of the same resource.
                drawable.mutate().setTintList(ContextCompat.getColorStateList(context, R.color.icons_enable_selector))
            }
            settingsMenuItem?.icon = drawable
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // Runs after each invalidateOptionsMenu from afterTextChanged. Without an inflated save
        // item there is nothing to enable.
        if (settingsMenuItem != null) {
            val currentPassword = currentPasswordField.text.toString().trim { it <= ' ' }
            var isValidPass = true
            // Only the 57345 mode requires the current password. For example, with the new and
            // confirm fields filled but the current one blank, save stays disabled. In 57344 mode
            // the current field is never made visible and is not checked.
            if (editType == 57345 && currentPassword.isBlank()) {
                isValidPass = false
            }
            val newPassword = newPasswordField.text.toString().trim { it <= ' ' }
            val confirmPassword = confirmPasswordField.text.toString().trim { it <= ' ' }
            settingsMenuItem?.isEnabled =
                isValidPass && !newPassword.isBlank() && !confirmPassword.isBlank()
        }
    }

    /**
     * Any edit type other than 57344 reports the password screen name.
     */
    override fun getAnalyticsScreen(): MultiDelegate = StringFormat.of("screen_name", if (editType == 57344) "settings_email" else "settings_password")

    override fun getLoaderIds(filterSet: Int): IntArray = intArrayOf(R.id.loader_edit_email_password)

    override fun onUnknownLoaderDelivered(loaderId: Int, loader: AsyncActivityLoader?, statusCode: Int, outputData: Bundle?) {
        when (loaderId) {
            R.id.loader_edit_email_password -> {
                val loaderCast = loader as ProfileUpdateLoader
                // The delivered update is let go, so that the next save starts a new one.
                loaderManager.destroyLoader(loaderId)
                showContent()
                // Status 1 ends the screen. Any other status keeps the form and lets
                // LoaderErrorHandler report the failure with this screen's ocular context.
                if (statusCode == 1) {
                    requireActivity().finish()
                } else {
                    showContent()
                    LoaderErrorHandler.handleError(requireActivity(), statusCode, outputData, getOcularContext())
                }
            }
            else -> super.onUnknownLoaderDelivered(loaderId, loader, statusCode, outputData)
        }
    }

    override fun onUnknownLoaderReset(loaderId: Int, loader: AsyncActivityLoader?) {
        when (loaderId) {
            // No loader data is held here, so a reset needs no cleanup.
            R.id.loader_edit_email_password -> Unit
            else -> super.onUnknownLoaderReset(loaderId, loader)
        }
    }

    override fun createLoader(loaderId: Int, args: Bundle?): AsyncActivityLoader {
        return when (loaderId) {
            R.id.loader_edit_email_password -> ProfileUpdateLoader(requireContext(), args)
            else -> super.createLoader(loaderId, args)
        }
    }

    override fun afterTextChanged(s: Editable) {
        requireActivity().invalidateOptionsMenu()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun androidInjector(): DispatchingAndroidInjector<Any> = loaderCallbacks2!!

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.action_save_changes) {
            return false
        }

        hideKeyboard(requireActivity())

        val currentPassword = currentPasswordField.text.toString().trim { it <= ' ' }
        val newPassword = newPasswordField.text.toString().trim { it <= ' ' }
        val confirmPassword = confirmPasswordField.text.toString().trim { it <= ' ' }
        // Both values are trimmed first, so trailing spaces alone do not cause a mismatch.
        val newPasswordMatchesConfirmation = TextUtils.equals(newPassword, confirmPassword)
        var isPasswordValid = true
        // In 57345 mode, both the current and the new password need at least 6 characters after
        // trimming. A matching 5-character new password fails here and reaches the generic
        // Snackbar below.
        if (editType == 57345) {
            if (currentPassword.length < 6 || newPassword.length < 6) {
                isPasswordValid = false
            }
        }
        if (newPasswordMatchesConfirmation && isPasswordValid) {
            val emptyView = emptyView
            // The empty view is assumed to exist; it is switched to its loading type before being
            // shown.
            emptyView!!.type = EmptyView.Type.LOADING
            showEmptyView()

            var outputData: Bundle
            // Mode 57344 sends the new field's value under arg:email_address with action 41106.
            // Mode 57345 sends all three trimmed fields with action 41105. Any other mode throws
            // here.
            when (editType) {
                57344 -> {
                    outputData = Bundle(2)
                    outputData.putInt("arg:action", 41106)
                    outputData.putString("arg:email_address", newPassword)
                }
                57345 -> {
                    outputData = Bundle(3)
                    outputData.putInt("arg:action", 41105)
                    outputData.putString("arg:current_password", currentPassword)
                    outputData.putString("arg:new_password", newPassword)
                    outputData.putString("arg:new_password_confirmation", confirmPassword)
                }
                else -> throw IllegalArgumentException("Unsupported edit type!")
            }

            val loaderManager: LoaderManager = getLoaderManager()
            var cachedLoader: Loader<Any>?
            cachedLoader = loaderManager.getLoader(R.id.loader_edit_email_password)
            // If a loader is already registered under this id, it keeps running and these
            // arguments are not passed. The delivery handler destroys the loader, so a later save
            // creates a fresh one.
            if (cachedLoader == null) {
                loaderManager.initLoader(R.id.loader_edit_email_password, outputData, this.loaderCallbacks)
            }
        } else if (!newPasswordMatchesConfirmation) {
            // A mismatch gets a message chosen by mode. The length error below shows only when
            // both entries match.
            val errorMessageId = if (editType == 57344)
                R.string.omega_s11N
            else
                R.string.initialHref
            Snackbar.make(requireView(), errorMessageId, Snackbar.LENGTH_SHORT).show()
        } else {
            Snackbar.make(requireView(), R.string.initiationCache, Snackbar.LENGTH_SHORT).show()
        }
        return true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter and the injector are set before later
        // lifecycle code reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when there are no arguments at all. A missing key yields 0,
        // which onViewCreated treats as unsupported and finishes the activity.
        editType = requireArguments().getInt("arg:edit_type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_edit_email_and_password, container, false)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val context: Context = activity.baseContext
        var infoTextView: TextView? = null
        // An anonymous user, or an edit type other than 57344 or 57345, finishes the activity. The
        // view setup below still runs in that case.
        val user = presenter.currentUser()
        val loggedInAsUser = user is AuthenticatedUser
        if (loggedInAsUser) {
            if (57344 == editType) {
                infoTextView = view.findViewById(R.id.current_email_address)
                // On the 57344 screen, the current address is shown above the fields only when the
                // user has one.
                val email = when (user) {
                    is AuthenticatedUser -> user.email
                    IoDispatcher -> null
                }
                if (email != null) {
                    infoTextView?.text = when (user) {
                        is AuthenticatedUser -> user.email
                        IoDispatcher -> null
                    }
                    infoTextView?.visibility = View.VISIBLE
                }
            } else if (57345 != editType) {
                activity.finish()
            }
        } else {
            activity.finish()
        }
        val messageTextView = view.findViewById<TextView>(R.id.edit_email_password_message)
        newPasswordField = view.findViewById(R.id.new_email_password_field)
        currentPasswordField = view.findViewById(R.id.current_password_field)
        // All three fields report to this fragment, so every keystroke refreshes the save action's
        // enabled state.
        currentPasswordField.addTextChangedListener(this)
        newPasswordField.addTextChangedListener(this)
        confirmPasswordField = view.findViewById(R.id.confirm_email_password_field)
        confirmPasswordField.addTextChangedListener(this)

        var stateListDrawableOrNull: Drawable?
        if (57344 == editType) {
            activity.setTitle(R.string.EmojiId)
            messageTextView?.setText(R.string.ProgressiveImage)
            newPasswordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            newPasswordField.setHint(R.string.Recovery)
            confirmPasswordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            confirmPasswordField.setHint(R.string.ChromeCustomTab2)

            stateListDrawableOrNull = ConfigLoader.loadDrawable(R.drawable.ic_email_edit_state_list, context)

            if (stateListDrawableOrNull != null) {
                ConfigLoader.tintDrawable(R.color.blue, context, stateListDrawableOrNull, false)
                infoTextView?.setCompoundDrawablesWithIntrinsicBounds(stateListDrawableOrNull, null, null, null)
                newPasswordField.setCompoundDrawablesWithIntrinsicBounds(stateListDrawableOrNull, null, null, null)
                confirmPasswordField.setCompoundDrawablesWithIntrinsicBounds(stateListDrawableOrNull, null, null, null)
            }
        } else {
            // Password mode reveals the current password field and switches all three fields to
            // masked password input.
            currentPasswordField.visibility = View.VISIBLE
            activity.setTitle(R.string.EmojiId2)
            messageTextView?.setText(R.string.ProgressiveImage2)
            currentPasswordField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            newPasswordField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            newPasswordField.setHint(R.string.CustomTabsTheme3)
            confirmPasswordField.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            confirmPasswordField.setHint(R.string.CustomTabsTheme)

            stateListDrawableOrNull = ConfigLoader.loadDrawable(R.drawable.ic_lock_edit_state_list, context)
            // One tinted drawable is set on all three fields; if loading it returns null, the
            // fields get no icon.
            if (stateListDrawableOrNull != null) {
                ConfigLoader.tintDrawable(R.color.blue, context, stateListDrawableOrNull, false)
                currentPasswordField.setCompoundDrawablesWithIntrinsicBounds(
                    stateListDrawableOrNull, null, null, null
                )
                newPasswordField.setCompoundDrawablesWithIntrinsicBounds(
                    stateListDrawableOrNull, null, null, null
                )
                confirmPasswordField.setCompoundDrawablesWithIntrinsicBounds(
                    stateListDrawableOrNull, null, null, null
                )
            }
        }
        // The provider is bound to the view lifecycle at RESUMED, so it adds the menu only while
        // resumed and is removed with the view.
        activity.addMenuProvider(this, this.viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
