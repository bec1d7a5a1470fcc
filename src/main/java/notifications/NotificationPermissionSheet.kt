/*
 * Shows a bottom sheet whose button asks for the notification-posting permission and, once the
 * system answers, triggers a back press in the host activity. Dependencies are injected on attach,
 * the dialog comes from SheetDialog, and the view is inflated under its own theme and adjusted for
 * window insets before the button is wired to the launcher.
 */
package notifications

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.common.injectDependencies
import dialogs.SheetDialog
import insets.applyWindowInsetsMargin
import app.ui.compose.applyWindowInsetsPadding
import androidx.appcompat.view.ContextThemeWrapper
import app.result.EdgeSide
import viewmodel.InsetsHelper
import java.util.EnumSet

class NotificationPermissionSheet : BottomSheetDialogFragment() {

  lateinit var binding: InsetsHelper

  private val permissionName: String = Manifest.permission.POST_NOTIFICATIONS
  /**
   * Registered as a property initializer so the launcher exists before the fragment starts, as the
   * result API requires. The grant result is ignored, so any answer leads to the same back press.
   */
  private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    requireActivity().onBackPressedDispatcher.onBackPressed()
  }

  override fun onAttach(context: Context) {
    injectDependencies(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
      SheetDialog(requireContext(), theme)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Wraps the context so the inflated layout takes this theme rather than the dialog's.
    val themedContext = ContextThemeWrapper(requireContext(), 2131952379)
    return LayoutInflater.from(themedContext).inflate(2131492987, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT), false)
    view.applyWindowInsetsMargin(EnumSet.of(EdgeSide.BOTTOM))
    view.findViewById<Button>(2131296945)!!
        .setOnClickListener {
          permissionLauncher.launch(permissionName)
        }
  }
}
