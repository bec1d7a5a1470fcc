/*
 * Shows price-comparison information in a bottom sheet that is built as a SheetDialog and inflated
 * from a fixed layout. After inflation, onViewCreated applies window insets to the sheet's top and
 * sides and bottom padding to the content container. It then sets side margins on the parent
 * container. Finally it fills the title, logo and description from an InformationModalModel read
 * from the fragment arguments. With no model under that argument key, the views keep their layout
 * defaults.
 */
package app.pricecomparison

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.result.EdgeSide
import insets.applyWindowInsets
import app.ui.compose.applyWindowInsetsPadding
import compat.getParcelableCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.search.section.ListBannerDisplayModel.PriceComparison.InformationModalModel
import imageloading.imageLoader
import imagerequest.ImageRequestBuilder
import java.util.EnumSet
import dialogs.SheetDialog

class PriceComparisonInfoSheet : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        SheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_info_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top and side insets go on the root, while bottom insets only pad the inner container.
        view.applyWindowInsets(edges = EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT), false)
        view.findViewById<View>(R.id.price_comparison_info_container)
            .applyWindowInsetsPadding(edges = EnumSet.of(EdgeSide.BOTTOM))

        // Apply the side margins to the sheet's parent container.
        val bottomSheet = view.parent as? ViewGroup
        bottomSheet?.let {
            // The parent's params must be MarginLayoutParams or this cast throws. Assigning them
            // back below applies the new left and right margins, with top and bottom set to zero.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            val margin = view.resources
                .getDimensionPixelSize(R.dimen.info_sheet_sides_margin)
            layoutParams.setMargins(margin, 0, margin, 0)
            it.layoutParams = layoutParams
        }

        val model = arguments?.getParcelableCompat(
            "arg:information_modal_model",
            InformationModalModel::class.java
        )

        model?.let {
            view.findViewById<TextView>(R.id.price_comparison_information_title)
                .text = it.title
            view.findViewById<ImageView>(R.id.price_comparison_information_logo).apply {
                val imageLoader = context.imageLoader
                // The logo loads asynchronously from imageUrl, with this ImageView as the target.
                imageLoader.enqueue(
                    ImageRequestBuilder(context)
                        .data(model.imageUrl)
                        .target(this)
                        .build()
                )
            }
            view.findViewById<TextView>(R.id.price_comparison_information_description)
                .text = it.description
        }
    }
}
