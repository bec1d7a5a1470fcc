/*
 * Bottom sheet fragment that shows the CSAT survey through Compose. Dependencies are injected in
 * onAttach, and onCreateDialog opens the sheet fully expanded. onViewCreated reads the required
 * ShowCsatParams argument and builds the view model seeded with them. It then creates a command
 * handler on the activity content root and sets CsatSheetLambda as the compose content. The view
 * model must be set before that content composes, because renderContent and CsatSheetLambda both
 * read it.
 */
package app.csat

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.command.GlobalCommandHandlerFactory
import app.factory.CsatViewModelFactory
import dagger.android.support.AndroidSupportInjection as CatalogItem
import appinfo.AppInstanceInfoCache
import app.kit.getContentRoot
import compat.getParcelableCompat
import app.ui.components.WorkDialog
import app.ui.compose2.UiHelpers2
import app.ui.thread.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.csat.ShowCsatParams
import javax.inject.Inject
import kotlin.properties.Delegates
import viewmodel.SavedStateFactory

internal class CsatSurveyBottomSheet : BottomSheetDialogFragment(R.layout.own_avatar_placeholder_hinted) {

    /**
     * The notNull delegate throws if this is read before onViewCreated assigns it.
     */
    private var csatParams: ShowCsatParams by Delegates.notNull()

    @Composable
    fun renderContent() {
        WorkDialog(topAlign = true, onCloseClick = { dismiss() })
        UiHelpers2(viewModel.state)
    }

    @Inject lateinit var viewModelFactory: CsatViewModelFactory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are filled before any later
        // lifecycle callback reads them.
        CatalogItem.inject(this)
        super.onAttach(context)
    }

    @Inject internal lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory
    @Inject internal lateinit var appInstanceInfoCache: AppInstanceInfoCache
    /**
     * Assigned in onViewCreated. Any earlier read throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: CsatViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsed skipped, dragging down from expanded hides the sheet instead of
            // stopping at a peek height.
            behavior.skipCollapsed = true
            // The window resizes when the soft keyboard opens, so the sheet content stays above
            // it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If the fragment is already detached, activity is null and the keyboard step is skipped.
        activity?.let { hideKeyboard(it) }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet cannot run without its params, so a missing argument fails fast here.
        val params = arguments?.getParcelableCompat<ShowCsatParams>("arg:show_csat_params")
            ?: throw RuntimeException("Argument arg:show_csat_params should be set.")
        csatParams = params

        // The instance lives in this fragment's viewModelStore. SavedStateFactory receives the
        // params under "state:csat_params" as its default bundle.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateFactory(viewModelFactory, this, bundleOf("state:csat_params" to csatParams)),
            defaultViewModelCreationExtras,
        )[CsatViewModel::class]
        val viewLifecycleOwner = viewLifecycleOwner

        val commandHandler = globalCommandHandlerFactory
            .create(
                host = this,
                viewLifecycleOwner = viewLifecycleOwner,
                rootView = requireActivity().getContentRoot(),
                appInstanceInfoCache = appInstanceInfoCache,
            )

        val composeView = view.findViewById<ComposeView>(R.id.compose)
        val content = CsatSheetLambda(this, composeView, commandHandler)
        composeView.setContent { content() }

        // Adds horizontal margins to the sheet container.
        (view.parent as? ViewGroup)?.let {
            // The parent's layout params must be MarginLayoutParams, or this cast throws
            // ClassCastException.
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            with(view.resources.getDimensionPixelSize(R.dimen.grid_4)) {
                // The receiver is the grid_4 size in pixels, used for the left and right margins.
                // The top and bottom margins are set to zero.
                lp.setMargins(this, 0, this, 0)
            }
            // Setting the params again makes the parent apply the changed margins.
            it.layoutParams = lp
        }
    }

    companion object
}
