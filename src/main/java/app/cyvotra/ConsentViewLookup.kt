/*
 * Implements a zero-argument function that returns one value tied to the given ItemFactory, chosen
 * by index: a dimension converted to pixels, a drawable, or a child view found by ID.
 */
package app.cyvotra

import android.view.View
import android.view.ViewGroup
import drawing.DrawableResolver
import com.usercentrics.sdk.ui.components.UCButton
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle

/** Resolves one child view, drawable or dimension value of [view], chosen by [index]. */
class ConsentViewLookup(private val view: ItemFactory, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Only indexes 0 to 10 have their own branch; any other value, negative ones included,
        // falls to the else branch and looks up the essential-banner text view.
        return when (index) {
            // getDimension gives a float in pixels for the current density, and toInt truncates
            // it, so 16dp at a 2.625 density gives 42.
            0 -> view.context.resources.getDimension(R.dimen.uc_ui_dimen_16dp).toInt()
            1 -> DrawableResolver.resolve(view.context, R.drawable.uc_back_arrow)
            2 -> view.findViewById<View>(R.id.uc_desc_banner_toggle)
            3 -> view.findViewById<UCTextView>(R.id.ucTvBannerDescription)
            4 -> view.findViewById<View>(R.id.ucLlBanners)
            5 -> view.findViewById<ViewGroup>(R.id.ucLLFirstLayerLinks)
            6 -> view.findViewById<View>(R.id.ucLlBottomSheetButtons)
            7 -> view.findViewById<UCButton>(R.id.ucBtnSave)
            8 -> view.findViewById<UCToggle>(R.id.ucToggleSwitch)
            9 -> view.findViewById<ViewGroup>(R.id.ucBottomSheetServices)
            10 -> view.findViewById<View>(R.id.ucVPSView)
            else -> view.findViewById<UCTextView>(R.id.ucTvEssentialBanner)
        }
    }
}
